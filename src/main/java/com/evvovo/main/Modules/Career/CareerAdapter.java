/*
 * Builds one list row per career entry, showing organization, designation, formatted posting date
 * and qualification, plus an Apply button that opens a fixed web address in the browser. getView
 * reuses a recycled row when one is given, or else inflates the layout passed to the constructor.
 * It caches the row's child views in a tag holder, so later binds skip the lookups. The
 * constructor starts the adapter empty, so the owner adds entries through ArrayAdapter methods.
 */
package com.evvovo.main.Modules.Career;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.Commons.Utils;
import com.evvovo.main.R;

public class CareerAdapter extends ArrayAdapter<CareerDTO> {
    /**
     * Layout inflated for each new row; it is kept here because the superclass is given 0 as its
     * resource.
     */
    private final int CareerLayoutResource;
    /**
     * Used to start the browser activity and to build the exception handler.
     */
    Context mapContext;
  String url;

    public CareerAdapter(Context context, int _CareerLayoutResource) {
        super(context, 0);
        mapContext=context;
        CareerLayoutResource = _CareerLayoutResource;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Replaces the process-wide default uncaught exception handler each time a row is bound.
        Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mapContext));
        View view = getCareerView(convertView);
        ViewHolder viewHolder = getViewHolder(view);
        CareerDTO careerDTO = getItem(position);
        viewHolder.OrganizationName.setText(careerDTO.getOrganizationName());
        viewHolder.Designation.setText(careerDTO.getDesignation());
        // The raw posted value goes through Utils.StringToDate before the label text is prefixed.
        viewHolder.PostedDateTime.setText("Posted on : "+ Utils.StringToDate(careerDTO.getPostedDateTime()));
        viewHolder.Qualification.setText(careerDTO.getQualification());
        viewHolder.btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is set on every click, and the parsed Uri is stored in the uriUrl
                // field before it is handed to goToUrl.
                url = "https://www.google.co.in/";
                uriUrl=Uri.parse(url);
                goToUrl(uriUrl);
            }
        });
        return view;
    }
    Uri uriUrl;
    public  void goToUrl (Uri uriUrl) {
        // ACTION_VIEW with a web Uri lets the system choose an app to show it; startActivity runs
        // on the context given to the constructor.
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        mapContext.startActivity(launchBrowser);
    }
    private View getCareerView(View convertView) {
        View CareerView;
        // A null convertView means no recycled row is available, so the layout is inflated without
        // a parent; otherwise the recycled row is reused as is.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) this.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            CareerView = inflater.inflate(CareerLayoutResource, null);
        } else {
            CareerView = convertView;
        }
        return CareerView;
    }

    private ViewHolder getViewHolder(View careerView) {
        Object tag = careerView.getTag();
        ViewHolder viewHolder;
        // A missing or foreign tag marks a fresh row: its five child views are looked up once and
        // stored in the tag, and recycled rows reuse that holder.
        if (tag == null || !(tag instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            viewHolder.btnApply =
                    (Button) careerView.findViewById(R.id.btnApply);

            viewHolder.OrganizationName=
                    (TextView) careerView.findViewById(R.id.tvOrganizationName);

            viewHolder.Designation =
                    (TextView) careerView.findViewById(R.id.tvDesignation);

            viewHolder.PostedDateTime=
                    (TextView) careerView.findViewById(R.id.tvPostedOn);


            viewHolder.Qualification =
                    (TextView) careerView.findViewById(R.id.tvQualification);


            careerView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) tag;
        }
        return viewHolder;
    }

    private static class ViewHolder {
        public TextView OrganizationName;
        public TextView Designation;
        public TextView PostedDateTime;
        public TextView Qualification;
        public Button btnApply;
    }
}
