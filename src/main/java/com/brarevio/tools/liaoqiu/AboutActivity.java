/*
 * Shows the static About screen: it inflates its layout, then gives the shared top bar the About
 * title and a back button.
 */
package com.brarevio.tools.liaoqiu;

import com.brarevio.tools.view.TopView;

public class AboutActivity extends BaseActivity
{
	private TopView topView;
	
	@Override
	protected void AppInit()
	{
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void ViewInit()
	{
		topView = (TopView)findViewById(R.id.topView);
		topView.setTitle("关于");
		topView.setBackBtn();
	}
	
	@Override
	protected void ViewListen() {}
	
	@Override
	protected void DataInit() {}
	
	@Override
	protected void Destroy() {}
}
