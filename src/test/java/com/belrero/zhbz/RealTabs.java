/*
 * Three Robolectric shadows with empty bodies take the place of the default ones for TabHost,
 * TabSpec and ActivityGroup, so that the framework's own code for these classes runs.
 * allowChildren() changes one flag in the process-wide static feature-flag field that
 * child-activity launches read, so it has to run before any tabbed activity starts.
 */
package com.belrero.zhbz;

import android.app.ActivityGroup;
import android.widget.TabHost;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * MainShowActivity's tabs as Android runs them: the real TabHost, TabSpec and ActivityGroup
 * (Robolectric's own shadows of them only record each tab's Intent), each tab's activity started
 * as a child through LocalActivityManager. Use with
 * @Config(shadows = { RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Group.class })
 * and call allowChildren() before starting MainShowActivity.
 */
public class RealTabs {

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {
	}

	/**
	 * ActivityThread asks, for each activity it launches, whether it is an SDK sandbox one, through
	 * a system context that Robolectric does not have; an app's own activities never are, so that
	 * check is switched off.
	 */
	public static void allowChildren() {
		// Wrapping the current flags keeps the values of every other flag; only the sandbox flag
		// is set below.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
				(FeatureFlags) ReflectionHelpers.getStaticField(Flags.class, "FEATURE_FLAGS"));
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// The field is static, so the change lasts for the rest of the process, including later
		// tests in the same JVM.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}
}
