/*
 * Turns a whole number typed by the user into a date and shows it in a dialog. onClick parses the
 * number, adds that many days to a fixed base date and stores the formatted text in resultString.
 * onPrepareDialog then copies that text into the result dialog each time it is shown. An options
 * menu can close the activity, open the about dialog or start InfoViewer.
 */
package com.taldaria.orgapreter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Orgapreter extends Activity implements OnClickListener {
	/**
	 * Dialog ids passed to showDialog; onCreateDialog and onPrepareDialog switch on them.
	 */
	static final int DIALOG_RESULT = 0;
	static final int DIALOG_BAD_ORGA = 1;
	static final int DIALOG_ABOUT = 2;
	EditText orgaView;
	/**
	 * Written by onClick before showDialog, then read by onPrepareDialog, so it must be set first.
	 */
	String resultString;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		orgaView = findViewById(R.id.EditTextOrga);
		findViewById(R.id.ButtonCalc).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		try {
			int orga = Integer.parseInt(orgaView.getText().toString());
			// Values above the limit go through the same bad-input dialog as unparsable text.
			// Negative numbers pass and give earlier dates.
			if (orga > 22351) {
				throw new NumberFormatException();
			}

			// The count is taken as days from noon on the base date. For example, 0 gives 8 Nov
			// 1976 and 30 gives 8 Dec 1976.
			GregorianCalendar birthday = new GregorianCalendar(1976,
					Calendar.NOVEMBER, 8, 12, 0, 0);
			birthday.add(Calendar.DAY_OF_MONTH, orga);
			// The calendar object itself is the format argument, so the format string resource
			// decides which date fields appear.
			resultString = String.format(getString(R.string.birthdayFormat),
					birthday);

			showDialog(DIALOG_RESULT);
		} catch (NumberFormatException e) {
			showDialog(DIALOG_BAD_ORGA);
		}

	}

	// show dialog
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = null;
		switch (id) {
		case DIALOG_RESULT:
			// The message is set to a placeholder so the dialog has a message area. Because the
			// created dialog is reused, onPrepareDialog replaces this text with the current result
			// on each showing.
			builder = new AlertDialog.Builder(this)
					.setTitle(R.string.resultTitle)
					.setMessage(" ")
					.setPositiveButton(R.string.alertOk,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			break;
		case DIALOG_BAD_ORGA:
			builder = new AlertDialog.Builder(this)
					.setMessage(R.string.alertText)
					.setPositiveButton(R.string.alertOk,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			break;
		case DIALOG_ABOUT:
			builder = new AlertDialog.Builder(this)
					.setTitle(R.string.aboutTitle)
					.setMessage(R.string.aboutText)
					.setPositiveButton(R.string.alertOk,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			break;
		}
		return builder.create();
	}

	// Method for setting the dialogs temporary parameters
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		switch (id) {
		case DIALOG_RESULT:
			((AlertDialog) dialog).setMessage(resultString);
		}
	}

	// handle menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		switch (item.getItemId()) {
		case R.id.exit:
			finish();
			break;
		case R.id.about:
			showDialog(DIALOG_ABOUT);
			break;
		case R.id.orgainfo:
			startActivity(new Intent(this, InfoViewer.class));
			break;
		default:
			// Returning false for unknown items leaves them to other handlers.
			retval = false;
		}
		return retval;
	}
}
