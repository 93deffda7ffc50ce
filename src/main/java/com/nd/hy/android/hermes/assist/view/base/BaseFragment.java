/*
 * Fragment base with a header: after the view is created it looks up the back button and the title
 * view, and wires the back button to finish the host activity.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.R;

public abstract class BaseFragment extends AssistFragment
{

    /**
     * 页头标签
     */
    public TextView titleView;

    /**
     * 返回按钮
     */
    public ImageView backButton;

    @Override
    protected void afterViewCreated(Bundle savedInstanceState)
    {
        // The layout must contain btn_back, since setupBackButton uses backButton without a null
        // check.
        backButton = findView(R.id.btn_back);
        titleView = findView(R.id.tv_header_title);
        setupBackButton();
    }

    protected void setupBackButton()
    {
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });
    }
}
