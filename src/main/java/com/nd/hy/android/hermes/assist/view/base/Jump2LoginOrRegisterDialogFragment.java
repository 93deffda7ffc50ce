/*
 * Dialog, animated from the bottom, that offers register or login. Both buttons route to onClick,
 * which asks the module's user state to open registration or login and then dismisses the dialog.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.DisplayUtil;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.R;

public class Jump2LoginOrRegisterDialogFragment extends AssistDialogFragment implements View.OnClickListener
{

	Button registerButton;
	Button loginButton;

	@Override
	protected int getLayoutResId()
	{
		return R.layout.dialog_jump2_login_or_register;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Untitled dialog in the CommonsDialog style, set in onCreate before the dialog is built.
		setStyle(STYLE_NO_TITLE, R.style.CommonsDialog);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The window is resized in onResume, once a dialog and its window exist; without them
		// nothing is done.
		if(getDialog() == null || getDialog().getWindow() == null){return;}
		int[] screenSize = DisplayUtil.getScreenSize(getActivity());
		// Width is the screen width minus a 32 dp total margin, and height keeps the window's
		// current value; on a 1080 px screen at 3x density this gives 1080 - 96 = 984 px.
		getDialog().getWindow().setLayout(screenSize[0] - DensityUtil.dpToPx(getActivity(), 32), getDialog().getWindow().getAttributes().height);
	}

	@Override
	protected void afterDialogViewCreated(Bundle savedInstanceState)
	{
		initViews();
	}

	private void initViews()
	{
		 registerButton = getView().findViewById(R.id.btn_register_at_once);
		 loginButton = getView().findViewById(R.id.btn_login);
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	protected int getWindowAnimationStyle()
	{
		return R.style.DialogAnimFromBottom;
	}

	@Override
	public void onClick(View v)
	{
		// Any other click, i.e. the login button, goes to plain login.
		if(v.getId() == R.id.btn_register_at_once){
			AssistModule.INSTANCE.getUserState().jumpToLoginOrRegister(true);
		}else{
			AssistModule.INSTANCE.getUserState().jumpToLogin();
		}
		// Dismisses while tolerating state loss, so a click that lands after the state is saved
		// won't throw.
		dismissAllowingStateLoss();
	}
}
