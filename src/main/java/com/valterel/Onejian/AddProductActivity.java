/*
 * Form screen for adding a work entry. The header back button closes it, and the header OK button
 * reads four text fields. Each field must be non-empty, checked in the order name, links,
 * responsibilities, cons; the first empty one gets an error and ends the check. Valid input is
 * sent with ApiClient.post along with the current user id. A progress dialog stays up until
 * dismissProgressDialog is called, and AddProductCallback receives this activity for the response.
 */
package com.valterel.Onejian;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valterel.Bean.ProductItemBean;
import com.valterel.Util.UserManager;
import com.valterel.network.ApiClient;
import com.valterel.onejian.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class AddProductActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText nameEdit,linksEdit,responsibilitiesEdit,consEdit;
    private TextView titleView,okButton;
    private ImageButton backButton;
    private ProgressDialog progressDialog;
    private String productName,productLinks,productResponsibilities,productCons;
    ProductItemBean productItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addproduct);
        initViews();
    }
    /**
     * Both header buttons use this activity as their click listener, and onClick tells them apart
     * by view id.
     */
    private void initViews(){
        backButton = (ImageButton) findViewById(R.id.head_back_ib);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.head_title_tv);
        titleView.setText("添加作品");
        okButton= (TextView) findViewById(R.id.head_ok);
        okButton.setOnClickListener(this);

        nameEdit= (EditText) findViewById(R.id.addworks_name_edit);
        linksEdit= (EditText) findViewById(R.id.addworks_links_edit);
        responsibilitiesEdit= (EditText) findViewById(R.id.addworks_responsibilities_edit);
        consEdit= (EditText) findViewById(R.id.addworks_cons_edit);
    }
    /**
     * The caller passes the responsibilities text as zhizhe, with cons first. productItem is
     * filled with the same values and an empty pic, but the request body is built separately by
     * postZhuopinParams.
     */
    private void submitProduct(String cons,String userid, String name,
                               String links, String zhizhe) {
        showProgressDialog();
        productItem=new ProductItemBean();
        productItem.setLinks(links);
        productItem.setCons(cons);
        productItem.setName(name);
        productItem.setZhizhe(zhizhe);
        productItem.setPic("");
        ApiClient client = new ApiClient(new AddProductCallback(this));
        // Request code 42 goes with the post. The params are passed in the order userid, name,
        // cons, links, zhizhe, which differs from this method's own parameter order.
        client.post(42, "http://api.backend.example/api/index.php",
                ApiClient.postZhuopinParams(userid,name,cons,links,zhizhe));
    }
    /**
     * Touching outside does not close it, so the user waits for the response.
     */
    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请搔等...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Clearing the field makes any further call do nothing until a new dialog is shown.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.head_back_ib:
                finish();
                break;
            case R.id.head_ok:
                // All four fields are read before validation, so the stored strings always reflect
                // the latest tap.
                productName=nameEdit.getText().toString();
                productLinks=linksEdit.getText().toString();
                productResponsibilities=responsibilitiesEdit.getText().toString();
                productCons=consEdit.getText().toString();
                // Only empty strings are rejected. break leaves the switch, so later fields are
                // not checked and nothing is sent until this one is filled.
                if(productName.length()<=0){
                    nameEdit.setError(getString(R.string.not_null));
                    break;
                }
                if(productLinks.length()<=0){
                    linksEdit.setError(getString(R.string.not_null));
                    break;
                }
                if(productResponsibilities.length()<=0){
                    responsibilitiesEdit.setError(getString(R.string.not_null));
                    break;
                }
                if(productCons.length()<=0){
                    consEdit.setError(getString(R.string.not_null));
                    break;
                }
                // The user id comes from UserManager at the moment of the tap, not from the form.
                submitProduct(productCons, UserManager.getInstance().getUserId(),
                        productName, productLinks, productResponsibilities);
                break;
        }
    }
}
