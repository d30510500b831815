/*
 * Shows the users that a given user follows, and lets the viewer follow or unfollow them. onCreate
 * reads the "userid" extra, and when it is present loadAttentions shows a progress dialog, resets
 * users and requests the list with request code 20 through AttentionListCallback, which is given
 * this activity. That callback sits in the same package, so it can reach the package-private
 * adapter, listView, emptyText, users and dismissProgress. Row taps arrive in onClick with the row
 * position stored as a view tag. toggleAttention then sends request code 21 through
 * AttentionToggleCallback. The activity stays registered on the shared bus from onCreate until
 * onDestroy.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valterel.Adapter.AttentionAdapter;
import com.valterel.Bean.UserListBean;
import com.valterel.app.BusHolder;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class AttentionActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton    backButton;
    private TextView    titleText;
    private ProgressDialog progressDialog;

    AttentionAdapter adapter;
    ListView     listView;
    TextView emptyText;

    ArrayList<UserListBean> users = null;
    private String userId;

    /**
     * When onClick calls this, attentype is 2 for the signed-in user's own list. For another
     * user's list it is 1 when the row's attstate is "0" and 2 otherwise. The acting user id, the
     * sign computed from that id and the token are read from UserManager at call time. position
     * and me are not sent and are handed only to the callback.
     */
    private void toggleAttention(String userid, int attentype, int position, boolean me) {
        new ApiClient(new AttentionToggleCallback(this, position, me)).get(21, "", ApiClient.sendAttentionParams(userid, UserManager.getInstance().getUserId(), attentype, UserManager.getInstance()
                                                                                                                                                         .getSign(
                                                                                                                                                                 UserManager.getInstance()
                                                                                                                                                                            .getUserId()),
                                                                                                                 UserManager.getInstance().getToken()
        ));
    }

    /**
     * Touching outside the dialog does not close it, so it stays up until dismissProgress runs.
     */
    private void showProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("\u8bf7\u6414\u7b49...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * The null check makes a repeated call do nothing. Clearing the field means a later call is a
     * no-op until showProgress creates a new dialog.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * users is replaced by an empty list before each request, which drops rows from any earlier
     * load. The sign here is computed from the listed user's id, not from the viewer's id as in
     * toggleAttention.
     */
    public void loadAttentions(String userId) {
        showProgress();
        users = new ArrayList<>();
        new ApiClient(new AttentionListCallback(this)).get(20, "",
                                                           ApiClient.userAttentionParams(userId, UserManager.getInstance().getSign(userId), UserManager.getInstance().getToken())
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus holds no reference to a destroyed
        // activity.
        BusHolder.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        // adapter stays null until a list has been loaded. After that, each return to the front
        // redraws the rows from the adapter's current data.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is set; onDestroy is the matching unregister.
        BusHolder.getBus().register(this);
        setContentView(R.layout.fragment_fans);

        emptyText = (TextView) findViewById(R.id.fans_isnull);
        listView = (ListView) findViewById(R.id.fans_listview);

        backButton = (ImageButton) findViewById(R.id.head_back_ib);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.head_title_tv);
        titleText.setText("关注");

        // Without a "userid" extra no request is sent and the list stays empty.
        userId = getIntent().getStringExtra("userid");
        if (userId != null) {
            loadAttentions(userId);
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.head_back_ib:
                finish();
                break;
            case R.id.fans_item_img:
                // The row position is read from the tag keyed by the image's own id, and it
                // indexes adapter.mList.
                int pos = (int) (view.getTag(R.id.fans_item_img));
                Intent intent = new Intent();
                intent.setClass(this, PersonalInfoActivity.class);
                intent.putExtra("userid", adapter.mList.get(pos).getUserid());
                intent.putExtra("title", adapter.mList.get(pos).getNickname());
                startActivity(intent);
                break;
            case R.id.fans_item_focus:
                int pos1 = (int) (view.getTag(R.id.fans_item_focus));
                // On the signed-in user's own list the request always carries type 2, and a
                // missing token only shows a toast. On another user's list the row's attstate
                // picks the type, and a missing token opens LoginActivity instead.
                if (userId.equals(UserManager.getInstance().getUserId())) {
                    if (UserManager.getInstance().getToken() != null) {
                        toggleAttention(adapter.mList.get(pos1).getUserid(), 2, pos1, true);
                    } else {
                        Toast.makeText(this, "未登录", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (UserManager.getInstance().getToken() != null) {
                        // Putting the constant first means a null attstate counts as not "0", so
                        // such a row sends type 2.
                        if ("0".equals(adapter.mList.get(pos1).getAttstate())) {
                            toggleAttention(adapter.mList.get(pos1).getUserid(), 1, pos1, false);
                        } else {
                            toggleAttention(adapter.mList.get(pos1).getUserid(), 2, pos1, false);
                        }
                    } else {
                        intent = new Intent();
                        intent.setClass(this, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                break;
        }
    }
}
