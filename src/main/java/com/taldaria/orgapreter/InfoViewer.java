/*
 * Shows a description for whichever model the user picks in a spinner, reading texts from two
 * string-array resources loaded once in onCreate. A selected entry is either the text itself or a
 * one-character index into the shared group-text array.
 */
package com.taldaria.orgapreter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

public class InfoViewer extends Activity {

	String[] modelinfo, modelgroupinfo;
	TextView textview;
	Spinner spinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infoviewer);

		modelinfo = getResources().getStringArray(R.array.modelinfo);
		modelgroupinfo = getResources()
				.getStringArray(R.array.modelgroupinfo);
		textview = findViewById(R.id.TextModelInfo);

		spinner = findViewById(R.id.SpinnerModel);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// A one-character entry is read as a digit that indexes modelgroupinfo, so
					// several models can share one text. For example, "2" shows modelgroupinfo[2].
					if (modelinfo[position].length() == 1)
						textview.setText(modelgroupinfo[Integer
								.parseInt(modelinfo[position])]);
					else
						textview.setText(modelinfo[position]);
				} catch (Exception e) {
					// A non-digit single character or an out-of-range index ends up here and shows
					// the first entry instead.
					textview.setText(modelinfo[0]);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
	}
}
