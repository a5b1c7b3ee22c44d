/*
 * Shows the help screen: a tab host with one help tab whose content is a WebView loading the
 * bundled help.html asset. The screen inherits the preference keys and the speech and toast
 * helpers from Main.
 */
package com.cyrevan.guesspic;

import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TableLayout;

public class Help extends Main {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.help);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        TabHost tabHost=(TabHost)findViewById(R.id.TabHost1);
        // A TabHost taken from the layout with findViewById must have setup() called before any
        // tab is added.
        tabHost.setup();

        TabHost.TabSpec HelpTab =tabHost.newTabSpec("helpTab");
        HelpTab.setIndicator(getResources().getString(R.string.menu_item_help),getResources().getDrawable(android.R.drawable.ic_menu_help));
        HelpTab.setContent(R.id.helpview);
        tabHost.addTab(HelpTab);

     
        tabHost.setCurrentTabByTag("helpTab");
        
        TableLayout HelpTable = (TableLayout) findViewById(R.id.TAB_HELP);
        InitializeHelpTab(HelpTable);

	}
	

    private void InitializeHelpTab(TableLayout helpTable) {

        WebView browser = (WebView) findViewById(R.id.helpview);
        // A transparent WebView lets the layout's background show behind the help page.
        browser.setBackgroundColor(Color.TRANSPARENT);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.loadUrl("file:///android_asset/help.html");    	
    }
}
