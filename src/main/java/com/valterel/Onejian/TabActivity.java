/*
 * Hosts the main tabs and runs the update prompt. onCreate builds the four fragments in tab order
 * and hands them, with the radio group, to FragmentTabAdapter. It then creates the UpdateDialog
 * with this activity as its listener and sends the version check, whose answer goes to
 * TabUpdateCallback. Each of the four UpdateListener methods closes the dialog; confirm starts the
 * download, while ignore and never record the user's choice in different places.
 */
package com.valterel.Onejian;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.valterel.Adapter.FragmentTabAdapter;
import com.valterel.Bean.UpdateBean;
import com.valterel.Bean.UpdateListBean;
import com.valterel.DownLoad.DownloadHelper;
import com.valterel.Util.PrefUtil;
import com.valterel.Util.UserManager;
import com.valterel.View.UpdateDialog;
import com.valterel.View.UpdateListener;
import com.valterel.fragment.HomePageFragment;
import com.valterel.fragment.PersonalCenterFragment;
import com.valterel.fragment.SpecialFragment;
import com.valterel.fragment.TabsFragment;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: four tabs (home, discovery, featured, personal centre) switched by the radio
 * buttons at the bottom. Checks for a new version when it starts.
 */
public class TabActivity extends AppCompatActivity implements UpdateListener {

	private RadioGroup tabGroup;
	private FragmentTabAdapter tabAdapter;
	UpdateBean updateBean;
	/**
	 * Must hold the offered version before the dialog can be confirmed, because onUpdateConfirm
	 * reads its URL and name without a null check.
	 */
	UpdateListBean updateInfo;
	UpdateDialog updateDialog;
	/**
	 * The "notUpdate" preference as last read: true means never ask.
	 */
	boolean neverUpdate;
	/**
	 * Set when this update is ignored for the rest of the session.
	 */
	boolean updateIgnored;

	/**
	 * 检查版本更新
	 */
	private void checkUpdate(int currentVersionCode) {
		ApiClient client = new ApiClient(new TabUpdateCallback(this));
		client.get(31, "http://app.example/api/index.php",
				ApiClient.checkupParams(currentVersionCode));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);

		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new HomePageFragment());
		fragments.add(new TabsFragment());
		fragments.add(new SpecialFragment());
		fragments.add(new PersonalCenterFragment());
		tabGroup = (RadioGroup) findViewById(R.id.tab_group);
		tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, tabGroup);
		tabAdapter.setOnRgsExtraCheckedChangedListener(new TabCheckChangeListener(this));

		updateDialog = new UpdateDialog(this);
		updateDialog.setListener(this);
		checkUpdate(UserManager.getInstance().getVersionCode(this));
	}

	@Override
	public void onUpdateConfirm() {
		// The file is named after the app plus .apk, so an appname of X is saved as X.apk.
		DownloadHelper.getInstance().download(this, updateInfo.getUrl(), updateInfo.getAppname() + ".apk");
		updateDialog.cancel();
	}

	@Override
	public void onUpdateCancel() {
		updateDialog.cancel();
	}

	@Override
	public void onUpdateIgnore() {
		// Kept only in memory, so the choice is forgotten once this activity is recreated.
		updateIgnored = true;
		updateDialog.cancel();
	}

	@Override
	public void onUpdateNever() {
		// Persists across starts. The neverUpdate field is not changed here, only the stored
		// preference it is read from.
		PrefUtil.putBoolean(this, "notUpdate", true);
		updateDialog.cancel();
	}
}
