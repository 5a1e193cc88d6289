/*
 * Bottom-anchored dialog that shows one of two messages, with a dismiss button and a confirm
 * button. The show overload stores the mode flag before the fragment is shown. init then reads
 * that flag once the view exists and picks the message and button text. The confirm button closes
 * the dialog and then calls the listener given to setOnSureListener. onStart stretches the window
 * to full width at the bottom with a slide-up animation.
 */
package com.netease.nim.uikit.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jk.libbase.listener.MsgListener;
import com.netease.nim.uikit.R;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class OpeningDialogFragment extends DialogFragment {


    MsgListener.NullMsgListener onSureListener;
    private Context mContext;

    private View view;
    private TextView dismiss;
    private TextView toOpen;
    private TextView tvContent;


    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@Nullable @org.jetbrains.annotations.Nullable LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Inflates with the context saved in onAttach; attachToRoot is false because
        // DialogFragment places the returned view in the dialog itself.
        view = LayoutInflater.from(mContext).inflate(R.layout.fragment_opening_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * True picks the prescription-permission prompt and false picks the expired-signature notice;
     * it stays false when the plain inherited show is used.
     */
    boolean openHospital;

    private void init() {
        dismiss = view.findViewById(R.id.dismiss);
        toOpen = view.findViewById(R.id.to_open);
        tvContent = view.findViewById(R.id.tv_content);


        if (openHospital) {
            tvContent.setText("你当前无电子处方权，是否开通处方权限？");
            toOpen.setText("去开通");
        } else {
            tvContent.setText("你设置签名已经过期");
            toOpen.setText("确认");
        }

        initDismiss();

        initOpen();
    }

    private void initOpen() {

        toOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The listener must be set before this button is tapped, since it is called
                // without a null check.
                onSureListener.onMsg();
            }
        });
    }

    private void initDismiss() {
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the stored context so the destroyed fragment holds no reference to it.
        mContext = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        changWindowSize();
    }


    private void changWindowSize() {
        // requireNonNull throws if the fragment has no dialog, for example when it is used as an
        // embedded fragment.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // A null background removes the default window frame, so only the layout's own background
        // shows.
        window.setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomToTopAnim;
        window.setAttributes(lp);
    }


    public void setOnSureListener(MsgListener.NullMsgListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public void show(@NonNull @NotNull FragmentManager manager, @Nullable @org.jetbrains.annotations.Nullable String tag, boolean isOpenHospital) {
        openHospital = isOpenHospital;
        // The flag has to be assigned before super.show, because the view and init are created
        // only after this call commits the fragment.
        super.show(manager, tag);
    }

}
