/*
 * Acts as a thread's uncaught-exception handler that turns a crash into a report and asks the user
 * whether to send it. uncaughtException calls addInformation, which gathers device build fields, a
 * timestamp, internal storage sizes and the top stack frame into a CrashReportViewModel. It then
 * passes that model to sendErrorMail, which shows a two-button dialog on a new looper thread.
 * Report hands the model to sendMail, which posts it through the main activity's service API,
 * while Cancel finishes the activity and ends the process. The context given to the constructor
 * must be a MainActivity.
 */
package com.evvovo.main.Commons;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvovo.main.Activites.MainActivity;
import com.evvovo.main.R;
import com.evvovo.main.ViewModel.CrashReportViewModel;
import com.evvovo.main.ViewModel.SimpleViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UnCaughtException implements Thread.UncaughtExceptionHandler {
    private Context context;
    private static Context context1;


    public UnCaughtException(Context ctx) {
        context = ctx;
        context1=ctx;
    }

    /**
     * Reads the file system that holds the data directory, so both size figures describe internal
     * storage.
     */
    private StatFs getStatFs() {
        File path = Environment.getDataDirectory();
        return new StatFs(path.getPath());
    }

    /**
     * Free bytes are available blocks times block size, e.g. 1,000 blocks × 4,096 bytes =
     * 4,096,000 bytes; the product is taken in long.
     */
    private long getAvailableInternalMemorySize(StatFs stat) {
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Total size counts every block, used or free, by the same block-size product.
     */
    private long getTotalInternalMemorySize(StatFs stat) {
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }


    /**
     * Expects e to carry at least one stack frame: file, class, method and line all come from
     * frame 0, the innermost point of the trace.
     */
    public CrashReportViewModel addInformation(String Error,Throwable e) {
        CrashReportViewModel crashReportViewModel=new CrashReportViewModel();
        crashReportViewModel.Brand = android.os.Build.BRAND.toString();
        crashReportViewModel.Device = android.os.Build.DEVICE.toString();
        crashReportViewModel.Model= android.os.Build.MODEL.toString();
        crashReportViewModel.MobileID = android.os.Build.ID.toString();
        crashReportViewModel.Product = android.os.Build.PRODUCT.toString();
        crashReportViewModel.SDK= android.os.Build.VERSION.SDK.toString();
        crashReportViewModel.Release=Build.VERSION.RELEASE.toString();
        // Pattern gives a sortable stamp of four-digit year, month and day, an underscore, then
        // hour, minute and second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        crashReportViewModel.DateTime=sdf.format(new Date());
        crashReportViewModel.Exception=Error.toString();


        // memory

        StatFs stat = getStatFs();
        crashReportViewModel.TotalInternalMemory=String.valueOf(getTotalInternalMemorySize(stat));
        crashReportViewModel.AvailableMemory=String.valueOf(getAvailableInternalMemorySize(stat));
        String codeDetails="";
        int lineNumber=e.getStackTrace()[0].getLineNumber();
        String ClassName= e.getStackTrace()[0].getClassName();
        String MethodName=e.getStackTrace()[0].getMethodName();
        String FileName=e.getStackTrace()[0].getFileName();
        crashReportViewModel.setLineNumber(e.getStackTrace()[0].getLineNumber());
        crashReportViewModel.setClassName(e.getStackTrace()[0].getClassName());
        crashReportViewModel.setFileName(e.getStackTrace()[0].getFileName());
        // One readable line joining the frame's file, class, method and line, separated by ***.
        codeDetails="File Name:"+FileName+" *** ClassName: "+ClassName+" *** Method Name : "+MethodName+" *** Line Number : "+lineNumber;
        crashReportViewModel.setCodeDetails(codeDetails);

        return crashReportViewModel;
    }

    /**
     * Catches every Throwable so a failure while building or showing the report is only logged and
     * doesn't escape the handler.
     */
    public void uncaughtException(Thread t, Throwable e) {
        try {
            final StringBuilder errorReport = new StringBuilder();
            final CrashReportViewModel crashReportViewModel=new CrashReportViewModel();
            final CrashReportViewModel crashReportViewModel_full=addInformation(e.toString(),e);
            sendErrorMail(crashReportViewModel_full);



        }
        catch (Throwable ignore) {
            Log.e(UnCaughtException.class.getName(),
                    "Error while sending error e-mail", ignore);
        }
    }

    /**
     * A result of exactly "true" toasts success, finishes the activity and exits the process; any
     * other result toasts a retry message, and a network failure toasts a connection message.
     */
    public void sendMail(final CrashReportViewModel modelValue) {
        Gson gson = new Gson();
        String json = gson.toJson(modelValue);
        ((MainActivity) context).getServicesAPI().sendMail(modelValue, new Callback<SimpleViewModel>() {
            @Override
            public void success(SimpleViewModel registeredResponse, Response response) {
                try {

                    try {
                        // A null result throws here and lands in the inner catch, which shows the
                        // exception's message and class.
                        if(registeredResponse.result.equals("true"))
                        {
                            Toast.makeText(context,"Email sent successfully",Toast.LENGTH_SHORT).show();
                            ((MainActivity) context).finish();
                            System.exit(0);
                        }
                        else
                        {
                            Toast.makeText(context,"Try again",Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Utils.toastMessage(context, e.getMessage() + "  " + e.getClass().toString(),10000);
                    }
                }
                finally {

                }
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.toastMessage(context, "Connection failed... ") ;

            }
        });
    }

    private static String getExceptionDetails(Activity act, Exception exception)
    {
        StackTraceElement[] stackTraceElement = exception.getStackTrace();
        int index = 0;
        String fileName = "";
        String methodName = "";
        int lineNumber = 0;
        try
        {
            String packageName = act.getApplicationInfo().packageName;
        for(index=0; index < stackTraceElement.length; index++)
        {
            if(stackTraceElement[index].getClassName().startsWith(packageName))
            {
                fileName = stackTraceElement[index].getFileName();
                methodName = stackTraceElement[index].getMethodName();
                lineNumber = stackTraceElement[index].getLineNumber();
                break;
            }
        }
        }
        catch (Exception ex)
        {
            
        }
        return (fileName + ":" + methodName + "():" + "line " + String.valueOf(lineNumber));
    }

    public void sendErrorMail(final CrashReportViewModel modelValue) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog is built on a new thread, so that thread prepares its own Looper first, and
        // loop keeps it alive to dispatch the dialog's events.
        Thread t = new Thread() {
            public void run() {
                Looper.prepare();
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.crash_dialog_two_btn);

                TextView title = (TextView) dialog.findViewById(R.id.Dialog_Title);
                title.setText("Sorry...!");

                TextView message = (TextView) dialog.findViewById(R.id.message);
                message.setText("The application has stopped unexpectedly, Please Try again.");

                Button dialogYesBtn = (Button) dialog.findViewById(R.id.btnok);
                dialogYesBtn.setText("Report");

                Button dialogNoBtn = (Button) dialog.findViewById(R.id.btncancel);
                dialogNoBtn.setText("Cancel");

                // Cancel closes the dialog, finishes the activity and exits the process without
                // sending.
                dialogNoBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                        ((MainActivity) context).finish();
                        System.exit(0);
                    }
                });

                // Report starts the upload and finishes the activity at once; the process exits
                // only if the server's reply is "true".
                dialogYesBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        sendMail(modelValue);
                        dialog.cancel();
                        ((MainActivity) context).finish();
                        dialog.cancel();
                    }
                });

                dialog.show();

                Looper.loop();
            }
        };
        t.start();
    }


    public void SendReportToServer() {

    }
}
