package com.evvovo.main.Commons;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.main.R;

/**
 * Popup shown as a fragment with a title, message and icon. In simple mode its button closes it.
 * In child mode it hosts another fragment inside its own layout.
 */
public class PopUpContainerFragment extends Fragment {

    String title;
    String msg;
    int popupMode;
    final PopUpContainerFragment parentFragment;
    int icon;

    //region Full container Layout  view
    View popupContainerView;
    //endregion layout container

    //region Header field Layout  view
    TextView tvTitle;
    ImageView popupIcon;
    //endregion layout header

    //region Body field Layout  view
    TextView tvMsg;
    //endregion layout body

    //region Footer field Layout  view
    Button dismissBtn;
    String dismissTitle;
    //endregion layout footer




    //region fragment hosting
    public static final int POPUP_MODE_SIMPLE = 0;
    public static final int POPUP_MODE_CHILD_FRAGMENT = 1;

    int childFragmentHolder;
    Fragment childFragment;

    public PopUpContainerFragment() {
        this.parentFragment = this;
    }

    @SuppressLint("ValidFragment")
    public PopUpContainerFragment(String _title, String _msg, int _popupMode, int _icon) {
        this.title = _title;
        this.msg = _msg;
        this.popupMode = _popupMode;
        // Kept so that closePopup hands this same fragment to Utils.exitFromParent.
        this.parentFragment = this;
        this.icon = _icon;
        Bundle args = new Bundle();
        args.putString("title", _title);
        args.putString("msg", _msg);
        args.putInt("popupMode", _popupMode);
        args.putInt("icon", _icon);
        setArguments(args);
    }

    /**
     * _childFragmentHolder must be a container view ID inside pop_up_container. The child and
     * holder are used only in POPUP_MODE_CHILD_FRAGMENT.
     */
    @SuppressLint("ValidFragment")
    public PopUpContainerFragment(String _title, String _msg, int _popupMode, int _icon, int _childFragmentHolder, Fragment _childFragment) {
        this(_title, _msg, _popupMode, _icon);
        this.childFragmentHolder = _childFragmentHolder;
        this.childFragment = _childFragment;
        this.popupMode=_popupMode;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            title = getArguments().getString("title", title);
            msg = getArguments().getString("msg", msg);
            popupMode = getArguments().getInt("popupMode", popupMode);
            icon = getArguments().getInt("icon", icon);
        }
        // Inflate the layout for this fragment
        popupContainerView = inflater.inflate(R.layout.pop_up_container, container, false);

        dismissBtn = (Button) popupContainerView.findViewById(R.id.btn_ok_to_dismiss);

        // Title view
        tvTitle = (TextView) popupContainerView.findViewById(R.id.pop_msg_title);
        // Body/message view
        tvMsg = (TextView) popupContainerView.findViewById(R.id.popup_msg);
        // Icon view
        popupIcon = (ImageView) popupContainerView.findViewById(R.id.pop_icon);

        tvMsg.setText(msg);
        // icon must be a drawable resource ID.
        popupIcon.setImageResource(icon);

        tvTitle.setText(this.title);

        // Any other mode value leaves the dismiss button visible with no click listener.
        switch (this.popupMode) {
            case POPUP_MODE_SIMPLE:
                dismissBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closePopup();
                    }
                });
                break;

            case POPUP_MODE_CHILD_FRAGMENT:
                // The hosted child fragment handles dismissal itself
                dismissBtn.setVisibility(View.GONE);

                // Uses the child fragment manager so the hosted fragment is attached to this
                // popup's lifecycle. A re-created popup gets its hosted fragment back from that
                // manager, so it adds one only the first time.
                if (savedInstanceState == null)
                    getChildFragmentManager().beginTransaction().add(this.childFragmentHolder, this.childFragment).commit();
                break;
        }

        return popupContainerView;
    }

    public void closePopup() {
        Utils.exitFromParent(getActivity(), this.parentFragment);
    }
}
