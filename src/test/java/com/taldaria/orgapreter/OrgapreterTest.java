/*
 * Robolectric tests that drive the Orgapreter activity the way a user would. They launch it from
 * the package's launcher intent, type an orga number, press Calculate and read the dialog that
 * appears. They also pick options-menu items and follow the info item into InfoViewer to check the
 * text shown for each model. Helpers chain together: showModel goes through openOrgaInfo,
 * pickMenuItem and launch, then starts InfoViewer from the intent it captured.
 */
package com.taldaria.orgapreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrgapreterTest {

	/**
	 * The intent comes from the package manager, so tests start whatever activity the manifest
	 * marks as launcher; the first test checks that this is Orgapreter.
	 */
	private Intent launcherIntent() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.taldaria.orgapreter");
	}

	/**
	 * setup() moves the activity through create, start and resume, so its views and options menu
	 * exist before any test touches them.
	 */
	private Orgapreter launch() {
		return Robolectric.buildActivity(Orgapreter.class, launcherIntent())
				.setup().get();
	}

	// Under Robolectric a managed dialog is prepared only on its first show, so
	// each result gets an activity of its own.
	private AlertDialog calculate(String orga) {
		Orgapreter activity = launch();
		((EditText) activity.findViewById(R.id.EditTextOrga)).setText(orga);
		activity.findViewById(R.id.ButtonCalc).performClick();
		// This returns the most recently shown dialog; the cast assumes that the Calculate click
		// produced an AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private Orgapreter pickMenuItem(int id) {
		Orgapreter activity = launch();
		// The assertion fails the test when the window reports that no action was performed for
		// this id.
		assertTrue(activity.getWindow().performPanelIdentifierAction(
				Window.FEATURE_OPTIONS_PANEL, id, 0));
		return activity;
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText()
				.toString();
	}

	private static void assertDialog(AlertDialog dialog, String title,
			String message) {
		assertTrue(dialog.isShowing());
		// The title is read through the shadow because AlertDialog has no getter for it.
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		assertEquals(message, message(dialog));
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE)
				.getText().toString());
	}

	private Intent openOrgaInfo() {
		// The returned intent is only recorded, not launched, so showModel builds InfoViewer from
		// it itself.
		return shadowOf(pickMenuItem(R.id.orgainfo)).getNextStartedActivity();
	}

	private String showModel(int position) {
		InfoViewer viewer = Robolectric.buildActivity(InfoViewer.class,
				openOrgaInfo()).setup().get();
		Spinner spinner = viewer.findViewById(R.id.SpinnerModel);
		spinner.setSelection(position);
		// Idling the main looper runs queued main-thread work, such as the spinner's selection
		// callback, before TextModelInfo is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(viewer.getResources().getStringArray(R.array.models)[position],
				spinner.getSelectedItem());
		return ((TextView) viewer.findViewById(R.id.TextModelInfo)).getText()
				.toString();
	}

	@Test
	public void launcherOpensTheNumberField() {
		assertEquals(Orgapreter.class.getName(), launcherIntent().getComponent()
				.getClassName());
		Orgapreter activity = launch();
		assertTrue(activity.findViewById(R.id.EditTextOrga) instanceof EditText);
		assertEquals("Calculate", ((Button) activity
				.findViewById(R.id.ButtonCalc)).getText().toString());
	}

	@Test
	public void calculateShowsTheDate() {
		assertDialog(calculate("30"), "Date", "8 December 1976");
	}

	@Test
	public void upperLimitIsADateAndOneMoreIsNot() {
		// 22351 is the largest value accepted, and 22352 gets the same alert as an empty field.
		assertEquals("18 January 2038", message(calculate("22351")));
		assertEquals("Please enter a whole number up to 22351.",
				message(calculate("22352")));
	}

	@Test
	public void emptyFieldShowsTheAlert() {
		AlertDialog dialog = calculate("");
		assertEquals("Please enter a whole number up to 22351.", message(dialog));
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE)
				.getText().toString());
	}

	@Test
	public void aboutMenuShowsAbout() {
		pickMenuItem(R.id.about);
		assertDialog((AlertDialog) ShadowDialog.getLatestDialog(),
				"About Orgapreter",
				"Orgapreter turns an orga day number into its date.");
	}

	@Test
	public void exitMenuFinishes() {
		assertTrue(pickMenuItem(R.id.exit).isFinishing());
	}

	@Test
	public void orgaInfoMenuOpensInfoViewer() {
		assertEquals(InfoViewer.class.getName(), openOrgaInfo().getComponent()
				.getClassName());
	}

	@Test
	public void modelSharingAGroupShowsTheGroupText() {
		assertEquals("Models B and C share this group.", showModel(2));
	}

	@Test
	public void modelWithItsOwnTextShowsIt() {
		assertEquals("Model A stands alone.", showModel(1));
	}
}
