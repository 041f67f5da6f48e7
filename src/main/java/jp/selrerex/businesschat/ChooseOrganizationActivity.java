/*
 * Shows the organizations passed in the intent as a single-choice list and, when one is tapped,
 * logs in with that organization's id plus the username and password from the same intent. The
 * list comes from the "organizations" extra that ChangePasswordActivity writes.
 */
package jp.selrerex.businesschat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.businesschat.extendables.LoginBaseActivity;
import jp.selrerex.businesschat.models.Organization;
import jp.selrerex.businesschat.settings.OrganizationAdapter;
import jp.selrerex.core.app.AppResources;

public class ChooseOrganizationActivity extends LoginBaseActivity implements AdapterView.OnItemClickListener {

    private List<Organization> organizations = new ArrayList<>();
    private OrganizationAdapter adapter;

    private Bundle extras;
    private String username, password;
    private ListView orgListView;

    /**
     * Exceptions from the inherited login call are caught and printed, and nothing else runs after
     * a failure.
     */
    private void login(String org){
        try {
            executeLoginApi(username, password, org, extras, true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.layout.activity_choose_organization);
        // Kept in a field because login forwards it unchanged to executeLoginApi.
        extras = getIntent().getExtras();
        organizations = (List<Organization>)getIntent().getSerializableExtra("organizations");
        username = extras.getString("username");
        password = extras.getString("password");

        orgListView = (ListView) findViewById(AppResources.id.listOrganizations);
        adapter = new OrganizationAdapter(this);
        orgListView.setAdapter(adapter);
        orgListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // The adapter gets the same list that onItemClick indexes, so a tapped position i maps to
        // organizations.get(i).
        adapter.setData(organizations);

        findViewById(AppResources.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseOrganizationActivity.this.finish();
            }
        });

        orgListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Organization organization = organizations.get(i);
        login(organization.id);
    }
}
