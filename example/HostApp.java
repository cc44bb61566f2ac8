// Example host app: what an app that embeds the SDK does, run under Robolectric (the phone) against
// the ad server stand-in in stubs/. Start: see README.md.
import static com.EVTALIA.StandIn.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.EVTALIA.StandIn;
import com.EVTALIA.conne.AdManager;
import com.EVTALIA.score.ScoreActivity;
import com.EVTALIA.score.ScoreAdPanel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HostApp {

	@Test
	public void run() throws Exception {
		// the phone: connected network (Robolectric's default), mounted storage, the stand-in
		StandIn.phone();
		// setup() runs the plain Activity through create, start and resume, so AdManager gets a
		// live context.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The app id and user id come from the "appid" and "uid" system properties, falling back
		// to "demo-app" and "user-1" when they are unset.
		new AdManager(host, System.getProperty("appid", "demo-app"), System.getProperty("uid", "user-1")).init();
		// The condition counts init as done once the static S_urls has a non-empty value.
		waitFor("init", new Callable<Boolean>() {
			public Boolean call() {
				return AdManager.S_urls != null && !AdManager.S_urls.isEmpty();
			}
		});
		host.startActivity(new Intent(host, ScoreActivity.class));
		// Under Robolectric, startActivity launches nothing; the shadow records the intent, and
		// getNextStartedActivity hands it back so the test can build ScoreActivity from it.
		Intent open = Shadows.shadowOf(host).getNextStartedActivity();
		final ScoreActivity wall = Robolectric.buildActivity(ScoreActivity.class, open).setup().get();
		waitFor("the offer list", new Callable<Boolean>() {
			public Boolean call() {
				// The wall counts as shown once the shared panel has an adapter and its list view
				// is attached to a parent.
				return ScoreAdPanel.getInstance().mainAdapter != null && ScoreAdPanel.getInstance().mainListView.getParent() != null;
			}
		});
		StringBuilder out = new StringBuilder("\n=== offer wall (server key " + AdManager.S_urls + ") ===\n");
		// ListView subtrees are skipped here, so this line holds the page's other texts, and each
		// row is printed separately below.
		out.append(texts(wall.getWindow().getDecorView(), ListView.class)).append('\n');
		ScoreAdPanel panel = ScoreAdPanel.getInstance();
		for (int i = 0; i < panel.mainAdapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row view, whose texts become one
			// output line.
			out.append("  ").append(texts(panel.mainAdapter.getView(i, null, panel.mainListView), null)).append('\n');
		}
		System.out.println(out);
	}

	/** The shown texts under a view, in screen order, leaving out views of the given class. */
	private static String texts(View view, Class<?> skip) {
		List<String> found = new ArrayList<String>();
		collect(view, skip, found);
		return String.join(" | ", found);
	}

	private static void collect(View view, Class<?> skip, List<String> found) {
		// A view that is not VISIBLE, or an instance of the skip class, is pruned together with
		// its whole subtree.
		if (view.getVisibility() != View.VISIBLE || (skip != null && skip.isInstance(view))) {
			return;
		}
		// Empty texts are left out, and newlines become spaces so each view's text stays on one
		// line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			found.add(((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), skip, found);
			}
		}
	}
}
