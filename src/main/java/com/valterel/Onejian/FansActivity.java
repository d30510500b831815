/*
 * Shows the fans of the user given in the "userid" extra and lets a signed-in viewer follow or
 * unfollow each of them. onCreate registers on the shared bus, and when the extra is present
 * loadFans resets users and sends request code 26 through FansListCallback. Follow changes go out
 * as code 27 through FansFollowCallback, which gets the row position. No progress dialog is shown
 * for either request. Row taps read the row position from a view tag and index adapter.mList.
 */
package com.valterel.Onejian;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valterel.Adapter.FansAdapter;
import com.valterel.Bean.UserListBean;
import com.valterel.app.BusHolder;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;

public class FansActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView    titleText;

    FansAdapter adapter;
    ListView    listView;
    TextView emptyText;

    private String userId;
    private String pendingUserId = null;
    ArrayList<UserListBean> users = null;

    /**
     * attentype is 1 when the row's attstate is "0" and 2 otherwise. The acting user id, the sign
     * computed from it and the token are read from UserManager at call time, and position is
     * handed only to the callback.
     */
    private void toggleFollow(String userid, int attentype, int position) {
        new ApiClient(new FansFollowCallback(this, position)).get(27, "",
                                                                 ApiClient.sendAttentionParams(userid, UserManager.getInstance()
                                                                                                                  .getUserId(), attentype,
                                                                                               UserManager.getInstance()
                                                                                                          .getSign(
                                                                                                                  UserManager.getInstance()
                                                                                                                             .getUserId()),
                                                                                               UserManager.getInstance()
                                                                                                          .getToken()
                                                                 ));
    }

    /**
     * users is replaced by an empty list before the request, which drops rows from any earlier
     * load. The sign is computed from the listed user's id, not the viewer's.
     */
    public void loadFans(String userid) {
        users = new ArrayList<>();
        new ApiClient(new FansListCallback(this)).get(26, "",
                                                      ApiClient.userFansParams(userid,
                                                                               UserManager.getInstance().getSign(userid),
                                                                               UserManager.getInstance().getToken()
                                                      ));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus holds no reference to a destroyed
        // activity.
        BusHolder.getBus().unregister(this);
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
        titleText.setText("喵粉");

        // Without a "userid" extra no request is sent and the list stays empty.
        userId = getIntent().getStringExtra("userid");
        if (userId != null) {
            loadFans(userId);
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
                // The row position is read from the tag keyed by the image's id, and it indexes
                // adapter.mList.
                int pos = (int) (view.getTag(R.id.fans_item_img));
                Intent intent = new Intent();
                intent.setClass(this, PersonalInfoActivity.class);
                intent.putExtra("userid", adapter.mList.get(pos).getUserid());
                intent.putExtra("title", adapter.mList.get(pos).getNickname());
                startActivity(intent);
                break;
            case R.id.fans_item_focus:
                int pos1 = (int) (view.getTag(R.id.fans_item_focus));
                // Every row's action depends on its attstate; there is no own-list case. A missing
                // token opens LoginActivity instead of sending anything.
                if (UserManager.getInstance().getToken() != null) {
                    // Putting the constant first means a null attstate counts as not "0", so such
                    // a row sends type 2.
                    if ("0".equals(adapter.mList.get(pos1).getAttstate())) {
                        toggleFollow(adapter.mList.get(pos1).getUserid(), 1, pos1);
                    } else {
                        toggleFollow(adapter.mList.get(pos1).getUserid(), 2, pos1);
                    }
                } else {
                    intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

}
