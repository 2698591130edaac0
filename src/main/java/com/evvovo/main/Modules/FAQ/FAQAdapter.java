/*
 * Renders FAQ entries as numbered question rows where at most one answer is meant to be visible,
 * like an accordion. Rows are inflated once and reused through a ViewHolder kept in the row's tag.
 * The open row's position lives in current_open_position, and its answer and question views live
 * in Ans_View and Qus_View. Both getView and the question click handler read and write that shared
 * state. A click hides the last recorded answer, shows the tapped one, and records the new row.
 */
package com.evvovo.main.Modules.FAQ;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evvovo.main.Commons.UnCaughtException;
import com.evvovo.main.R;

public class FAQAdapter extends ArrayAdapter<FAQDTO> {
	private final int FAQLayoutResource;
	int i = 1;
	TextView Ans_View;
	TextView Qus_View;
	Context mapContext;
	/**
	 * Starting at 0 means the first question's answer is visible when the list is first shown.
	 */
	public int current_open_position=0;
	 public boolean IsOpenFirst=true;
	public String OpenedTag ="";
	public FAQAdapter(Context context, int _FAQLayoutResource) {
		super(context, 0);
		mapContext=context;
		FAQLayoutResource = _FAQLayoutResource;
		// These placeholder views are not on screen; they give Ans_View something to hide if a
		// click arrives before the open row has been bound.
		Ans_View= new TextView(context);
		Qus_View = new TextView(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    
	    Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(mapContext));
		View view = getFaqView(convertView);
		final ViewHolder viewHolder = getViewHolder(view);

		final FAQDTO faqViewModel = getItem(position);
		viewHolder.TextQuestion.setText(faqViewModel.Question);
      viewHolder.TextAnswer.setText(faqViewModel.Answer);
      viewHolder.TextAnswer.setTag(String.valueOf(faqViewModel.getID()));
		// Only the open question's answer shows, also on a recycled row.
		if(position==current_open_position){
			viewHolder.TextAnswer.setVisibility(View.VISIBLE);
			 // Recording the open row's views lets a tap on another question hide exactly this
			 // answer.
			 Ans_View=viewHolder.TextAnswer;
			 Qus_View=viewHolder.TextQuestion;
		} else {
			viewHolder.TextAnswer.setVisibility(View.GONE);
		}
      // Numbers are shown 1-based, so position 0 displays "1".
      viewHolder.QusNumber.setText(String.valueOf(position + 1));
      viewHolder.TextQuestion.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
		      // If the tapped question is the one already open, its answer is hidden and then
		      // shown again, so it stays open.
		      Ans_View.setVisibility(View.GONE);
		   	  viewHolder.TextAnswer.setVisibility(View.VISIBLE);
			   current_open_position = position;
			   Ans_View = viewHolder.TextAnswer;
			   Qus_View = viewHolder.TextQuestion;
          }
      });
		return view;
	}

	private View getFaqView(View convertView) {
		View faqView = convertView;
		if (faqView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The row is inflated without a parent, so the layout's root is not attached here;
			// ListView attaches it after getView returns.
			faqView = inflater.inflate(FAQLayoutResource, null);
		}
		return faqView;
	}

	private ViewHolder getViewHolder(View faqView) {
		Object tag = faqView.getTag();
		ViewHolder viewHolder = null;
		// A holder is built only for a fresh view or one whose tag is not a ViewHolder; otherwise
		// the cached lookups are reused and findViewById is skipped.
		if ((tag == null) || !(tag instanceof ViewHolder))
		{
				
			viewHolder = new ViewHolder();
			viewHolder.TextQuestion = (TextView) faqView.findViewById(R.id.tvQuestion);
			viewHolder.TextAnswer= (TextView) faqView.findViewById(R.id.tvAnswer);
			viewHolder.QusNumber = (TextView) faqView.findViewById(R.id.Number);
   	faqView.setTag(viewHolder);
		}else
		{
		      viewHolder = (ViewHolder) tag;
		}
		return viewHolder;
	}

	private static class ViewHolder {
		public TextView TextQuestion;
		public TextView TextAnswer;
        public TextView QusNumber;
	}

}
