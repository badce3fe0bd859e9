/*
 * Static helpers shared by the app's screens: a daily log file writer, a mail-based error report
 * sender, the bottom-sheet navigation menu, a saved-data row builder, and the connectivity, about
 * and logout dialogs. The SharedPreferences handle is a static field that BottomSheet and
 * sendReport assign. logoutDialog and stoppingServiceAndLogout read it without assigning it, so
 * one of those two must run first in the process. Menu choices route to other activities, and most
 * of them finish the current activity so it is not left on the back stack.
 */
package com.application.bmc.cclprojectexecution;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.application.bmc.cclprojectexecution.ConnectivityAndDate.ConnectionDetector;
import com.application.bmc.cclprojectexecution.DayView.DayViewActivity;
import com.application.bmc.cclprojectexecution.NewDoctors.NewDoctorActivity;
import com.application.bmc.cclprojectexecution.NewDoctors.SavedNewDoctors.SavedNewDoctors;
import com.application.bmc.cclprojectexecution.SurveyForm.SavedSurvey.SavedSurveyActivity;
import com.application.bmc.cclprojectexecution.SurveyForm.SurveyActivity;
import com.cocosw.bottomsheet.BottomSheet;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class name = ExtraClass.java
 */
public class ExtraClass {

    public static boolean isSingle=false;
    public static boolean isplanned=false;
    /**
     * Name of the private SharedPreferences file that every method here opens, so they all read
     * and write the same store.
     */
    public static String MyPREFERENCES = "appsetForCCLPharma";

    /**
     * SOAP endpoint: the "?Wsdl" suffix requests the service description. The two fields below are
     * base addresses that callers presumably extend with method paths.
     */
    public static String URL = "https://203.0.113.10/CCLCRM/webservice/app_login.asmx?Wsdl";
    public static String urlCall = "https://203.0.113.10/CCLCRM/webservice/";

    public static String url = "https://203.0.113.10/CCLMobileService/";

    public static boolean isOk=false;

   /**
    * Shared, not per-call: whichever of BottomSheet or sendReport ran last decides which context's
    * preferences the logout code edits.
    */
   static SharedPreferences sharedpreferences;

    /**
     * Appends reportData to one log file per day under the external cache directory. Returns the
     * file path on success, null if the folder cannot be created, and an empty string if writing
     * fails, so callers must treat null and "" as separate failures.
     */
    public static String Log(String reportData, Activity activity) {

        // getExternalCacheDir can return null; string concatenation then turns it into the text
        // "null" rather than throwing.
        File MyDir = new File(activity.getExternalCacheDir()+"/CCLLogs");
        if (!MyDir.exists()) {
            if (!MyDir.mkdirs()) {
                return null;
            }
        }

        // Day, month and four-digit year run together, so every call on the same day lands in the
        // same file and earlier entries are kept.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
        String currentDateandTime = sdf.format(new Date());


        String fileName= "Logs_"+currentDateandTime+".log";
        File file = new File(MyDir.getPath() + File.separator + fileName);
        // Opened in append mode; try-with-resources closes the writer even when append throws.
        try (FileWriter fileWriter = new FileWriter(file, true)) {
            fileWriter.append(reportData);
            fileWriter.flush();
            return file.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens a chooser for a multi-attachment mail addressed to the fixed recipient, with the class
     * name as subject. Returns false without showing anything when the named mail package is not
     * installed. Returns true once the chooser has been started.
     */
    public static boolean  sendReport(Context context, String classname, String errorMessage, List attachLogFile) throws ActivityNotFoundException {


        // Assigned here as well as in BottomSheet, so a later logout reads this context's
        // preferences.
        sharedpreferences = context.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        final String[] recipient = new String[]{"support@example.com"};

        try {

            PackageManager pm = context.getPackageManager();
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("message/rfc822");

            // throws NameNotFoundException when Gmail is not installed
            pm.getPackageInfo("com.google.android.gm", PackageManager.GET_META_DATA);

            // Pinning the package limits the chooser to that one mail app. The getPackageInfo call
            // above guarantees it exists.
            emailIntent.setPackage("com.google.android.gm");

            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipient);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, classname);
            // The body gets the stored mobile number appended after " =>"; it is blank when no
            // number has been saved.
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, errorMessage + " =>" + sharedpreferences.getString("MobileNumber", ""));

            if (attachLogFile != null) {
                ArrayList<Uri> uris = new ArrayList<Uri>();
                // Each entry is turned into a path with toString, so the list may hold Files or
                // Strings. Entries whose file is missing are skipped silently, and an all-missing
                // list still attaches an empty stream list.
                for (int i = 0; i < attachLogFile.size(); i++) {
                    File file = new File(attachLogFile.get(i).toString());
                    if (file.exists()) {
                        // The mail app reads the log through this app's FileProvider.
                        uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
                    }
                }
                emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // Without this grant the receiving app could not open the FileProvider URIs.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(Intent.createChooser(emailIntent, "Send Log File"));

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;

    }

    /**
     * Rebuilt on every BottomSheet call and kept in a static field.
     */
    static Database db;


    /**
     * Shows the grid menu and dispatches on the id of the tapped item. It also sets the shared
     * preferences handle that the logout path depends on.
     */
    public static void BottomSheet(final Activity activity) {

        db = new Database(activity);

        sharedpreferences = activity.getSharedPreferences(ExtraClass.MyPREFERENCES, Context.MODE_PRIVATE);

        new BottomSheet.Builder(activity, R.style.BottomSheet_DDialog).title("Menu").grid().sheet(R.menu.menu_bottom_sheet_exe_planned).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {

                    case R.id.dayview:
                        // The current screen is finished before the next one starts, so Back will
                        // not return to it.
                        activity.finish();
                        Intent intent = new Intent(activity, DayViewActivity.class);
                        activity.startActivity(intent);

                        break;

                    case R.id.refresh:

                        if (isInternetPresent(activity)) {
                            // Refreshing is only attempted when a connection is reported;
                            // otherwise the user just gets an alert.
                            new RefreshData(activity);

                        } else {
                            NoInternetDialog(activity);
                        }

                        break;

                    case R.id.newdoctors:
                        activity.finish();

                        activity.startActivity(new Intent(activity, NewDoctorActivity.class));

                        break;

                    case R.id.surveyForm:
                        Intent iSurvey = new Intent(activity, SurveyActivity.class);
                        activity.startActivity(iSurvey);
                        activity.finish();
                        break;
                    case R.id.savedata:


                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                        CharSequence[] which1 = new CharSequence[]{" Saved Survey ", " Saved New Doctor "};
                        alertDialog.setTitle(" Select ");
                        // No item is preselected (-1). Option index 0 opens saved surveys and 1
                        // opens saved new doctors, matching the order of the labels above.
                        alertDialog.setSingleChoiceItems(which1, -1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int option) {

                                // The dialog's own context is used to launch, while the outer
                                // activity is still the one that gets finished.
                                Context context = ((Dialog) dialog).getContext();
                                switch (option) {

                                    case 0:
                                        context.startActivity(new Intent(context, SavedSurveyActivity.class));
                                        dialog.cancel();
                                        activity.finish();
                                        break;

                                    case 1:
                                        context.startActivity(new Intent(context, SavedNewDoctors.class));
                                        dialog.cancel();
                                        activity.finish();
                                        break;

                                }
                            }
                        });

                        alertDialog.create().show();
                        break;

                    case R.id.about:
                        AboutDialog(activity);
                        break;

                    case R.id.logout:
                        logoutDialog(activity);
                        break;
                }
            }
        }).show();

    }


    /**
     * Adds a row to a list of saved data: its name, its state, and a button that is on only while
     * the row waits to be sent. The caller sets what the button does.
     */
    public static Button savedRow(Activity activity, LinearLayout list, String name, String state, String action, boolean waiting) {
        // Inflated with the list as parent but attachToRoot false, so the row's layout params come
        // from the list and addView below attaches it once.
        View row = LayoutInflater.from(activity).inflate(R.layout.dayview_list_item, list, false);
        ((TextView) row.findViewById(R.id.name)).setText(name);
        ((TextView) row.findViewById(R.id.cl)).setText(state);
        Button button = row.findViewById(R.id.ec);
        button.setText(action);
        button.setEnabled(waiting);
        // The background is swapped as well as the enabled state, so a row that has already been
        // sent also looks inactive.
        button.setBackgroundResource(waiting ? R.drawable.button_bg2 : R.drawable.button_bg2_disable);
        list.addView(row);
        // The button is returned so each caller can attach its own send action.
        return button;
    }

    /**
     * Delegates to ConnectionDetector; a new detector is built on every call.
     */
    public static Boolean isInternetPresent(Activity activity) {
        ConnectionDetector cd = new ConnectionDetector(activity);
        Boolean isInternetPresent = cd.isConnectingToInternet();
        return isInternetPresent;
    }

    public static void NoInternetDialog(Activity activity) {
        AlertDialog.Builder nodialog = new AlertDialog.Builder(activity);
        nodialog.setTitle("Alert");
        nodialog.setMessage("Internet Connection Required");
        nodialog.setPositiveButton("Try Again",

                new DialogInterface.OnClickListener() {
                    // The button does nothing beyond the dismissal the dialog does by default, so
                    // "Try Again" only closes the alert.
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        nodialog.show();
    }


    /**
     * Shows the installed version name and an underlined link that opens the vendor site in a
     * browser.
     */
    public static void AboutDialog(final Activity activity) {

        PackageManager manager = activity.getPackageManager();
        PackageInfo info = null;
        try {
            // Looks up this app's own package with no extra flags, only for its versionName.
            info = manager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String version = info.versionName;
        View aboutview = LayoutInflater.from(activity).inflate(R.layout.dialog_about, null);

        androidx.appcompat.app.AlertDialog.Builder aboutdialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
        aboutdialog.setTitle("About");
        aboutdialog.setView(aboutview);
        TextView websitelink = aboutview.findViewById(R.id.websitelink);
        // The OR keeps the existing paint flags and adds underline so the text reads as a link.
        websitelink.setPaintFlags(websitelink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        websitelink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
                activity.startActivity(browserIntent);
            }
        });

        TextView appversion = aboutview.findViewById(R.id.appversion);
        appversion.setText("App Version: " + version);

        aboutdialog.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        aboutdialog.create().show();


    }

    /**
     * Asks for confirmation. On "Yes" it wipes the stored preferences, marks the user as logged
     * out, opens Login and finishes the current screen.
     */
    public static void logoutDialog(final Activity activity){

        final AlertDialog.Builder logoutDialog = new AlertDialog.Builder(activity);
        logoutDialog.setTitle("Logout");
        logoutDialog.setMessage("Are you sure you want to logout?");

        logoutDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        ///clear data
                        final SharedPreferences.Editor editor = sharedpreferences
                                .edit();

                        // clear and commit run synchronously, so every stored key, the mobile
                        // number included, is gone before the next write.
                        editor.clear();
                        editor.commit();

                        // Runs after the clear, so the store ends up holding only isLoginChecked
                        // set to false.
                        stoppingServiceAndLogout();

                        Intent intent=new Intent(activity,Login.class);
                        activity.startActivity(intent);
                        activity.finish();

                    }

                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Uses commit rather than apply, so the flag is on disk before the method returns and before
     * Login starts.
     */
    public static void stoppingServiceAndLogout() {

        sharedpreferences.edit().putBoolean("isLoginChecked", false).commit();
    }

}
