/*
 * One Robolectric test that seeds team 81 straight into the server store and opens the management
 * page with a TeamReferBean carrying an outdated title. It then checks that the page shows the
 * title, description and member count the server holds, plus the invite entry for the admin.
 */
package com.sellarel.doctor.team.msg;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sellarel.doctor.bean.TeamReferBean;
import com.sellarel.doctor.kidney.R;
import com.sellarel.testing.Idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.sellarel.doctor.team.msg.MsgTesting.login;
import static org.junit.Assert.assertEquals;

/**
 * Team management: the team as the server holds it, with the admin's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamManageTest {

    @Test
    public void theAdminSeesTheTeamAsTheServerHoldsIt() throws Exception {
        StubServer server = StubServer.start();
        login(server, "13800000126");
        // Both members are logged in so each exists on the server. The second number is the one
        // set as admin below.
        login(server, "13800000127");
        List<String> members = new ArrayList<>();
        members.add("13800000126");
        members.add("13800000127");
        Map<String, Object> team = new HashMap<>();
        team.put("serviceid", 81);
        team.put("title", "肾友之家");
        team.put("description", "透析随访");
        team.put("admin", "13800000127");
        team.put("members", members);
        // Keyed by service id 81, the id the TeamReferBean below points to.
        server.store.teams.put(81, team);

        TeamReferBean refer = new TeamReferBean();
        refer.serviceId = 81;
        // The passed title differs from the server's, so waiting for "肾友之家" proves the page
        // replaced it with loaded data.
        refer.title = "旧名";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamManageActivity.class);
        intent.putExtra(TeamReferBean.TAG, refer);
        TeamManageActivity screen = Robolectric.buildActivity(TeamManageActivity.class, intent).setup().get();

        TextView title = screen.findViewById(R.id.team_title);
        Idle.until(() -> "肾友之家".equals(title.getText().toString()));
        assertEquals("透析随访", ((TextView) screen.findViewById(R.id.team_description)).getText().toString());
        // The count 2 comes from the two phones in the members list.
        assertEquals("成员数：2人", ((TextView) screen.findViewById(R.id.member_count)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.invite_doctor).getVisibility());
    }
}
