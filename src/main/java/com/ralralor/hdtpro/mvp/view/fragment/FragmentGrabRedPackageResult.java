/*
 * Shows the outcome of grabbing a red package as a dialog: the sender's avatar and name, the
 * result text, a close button and a link to the package details. getInstance packs the result
 * string and item into arguments, and onCreate unpacks them. onCreateDialog then inflates the
 * layout, binds it through assignViews and initView, and positions the AlertDialog. The detail
 * link passes the same item on to ActivityRedPackageDetail and closes the dialog.
 */
package com.ralralor.hdtpro.mvp.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralralor.hdtpro.R;
import com.ralralor.hdtpro.mvp.module.RedPackageItem;
import com.ralralor.hdtpro.mvp.view.activity.ActivityRedPackageDetail;
import com.ralralor.hdtpro.mvp.view.fragment.base.BaseDialogFragment;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentGrabRedPackageResult extends BaseDialogFragment implements View.OnClickListener
{

    private ImageView closeiv;
    private CircleImageView senderheaderiv;
    private TextView sendernametv,grabresulttv,seegrabrpdetailtv;


    public static final String GRABRESULT = "grabresult";
    public static final String REDPACKAGEITEM = "redpackageitem";

    private String mGrabResult;
    /**
     * Read from arguments in onCreate; initView dereferences it, so getInstance must be given a
     * non-null item.
     */
    RedPackageItem mRedPackageItem;
    Dialog dialog;

    public FragmentGrabRedPackageResult() {
    }

    /**
     * The item travels as a Serializable extra, so RedPackageItem has to be Serializable.
     * grabResult is shown verbatim.
     */
    public static FragmentGrabRedPackageResult getInstance(String grabResult,
                                                           RedPackageItem redPackageItem)
    {
        FragmentGrabRedPackageResult fragmentGrabRedPackageResult = new FragmentGrabRedPackageResult();
        Bundle bundle = new Bundle();
        bundle.putString(GRABRESULT, grabResult);
        bundle.putSerializable(REDPACKAGEITEM, redPackageItem);
        fragmentGrabRedPackageResult.setArguments(bundle);
        return fragmentGrabRedPackageResult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            mGrabResult = bundle.getString(GRABRESULT);
            mRedPackageItem = (RedPackageItem) bundle.getSerializable(REDPACKAGEITEM);
        }
        // Removes the dialog title bar; it must be called in onCreate, before the dialog is built.
        setStyle(STYLE_NO_TITLE, 0);    //去掉标题

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated with a null parent because the AlertDialog supplies the container when the view
        // is set on the builder.
        View dialogView = inflater.inflate(R.layout.fragment_grab_package_result, null);
        // The private assignViews does the binding here, not the empty assignView override. It
        // must run before initView, which uses the bound views.
        assignViews(dialogView);
        initData();
        initView();
        builder.setView(dialogView);
        dialog = builder.create();

        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
        // With CENTER gravity, x and y act as pixel offsets from the centre, so the dialog is
        // shifted 400 px horizontally and 600 px vertically.
        WMLP.gravity = Gravity.CENTER;
        WMLP.y = 600;
        WMLP.x=400;
        dialog.getWindow().setAttributes(WMLP);
        return dialog;
    }

    private void assignViews(View v) {

        closeiv = (ImageView) v.findViewById(R.id.closeiv);
        senderheaderiv = (CircleImageView) v.findViewById(R.id.senderheaderiv);
        sendernametv= (TextView) v.findViewById(R.id.sendernametv);
        grabresulttv= (TextView) v.findViewById(R.id.grabresulttv);
        seegrabrpdetailtv= (TextView) v.findViewById(R.id.seegrabrpdetailtv);
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void assignView(View view)
    {

    }

    @Override
    public void initView()
    {
        // The avatar URL is a fixed prefix plus the item's head-picture path. The default head
        // image is shown while loading and on failure. Tagging with the activity groups the
        // request for Picasso's tag-based pause and cancel.
        Picasso.with(getActivity()).load("http://images.example"+mRedPackageItem.getHeadpic()).
                placeholder(R.drawable.ico_default_head)
                .error(R.drawable.ico_default_head).tag(getActivity()).into(senderheaderiv);
        sendernametv.setText(mRedPackageItem.getSenderName());
        grabresulttv.setText(mGrabResult);

        closeiv.setOnClickListener(this);
        seegrabrpdetailtv.setOnClickListener(this);

    }

    @Override
    public void getData()
    {

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.seegrabrpdetailtv:
                Intent toRedPackageDetail = new Intent(getActivity(), ActivityRedPackageDetail.class);
                // The item is forwarded under the same REDPACKAGEITEM key. The dialog is dismissed
                // only after the detail activity has been started.
                toRedPackageDetail.putExtra(REDPACKAGEITEM, mRedPackageItem);
                startActivity(toRedPackageDetail);
                dismiss();
                break;
            case R.id.closeiv:
                dismiss();
                break;
            default:
                break;
        }
    }
}
