/*
 * Fills the "me" tab from the application's current user once AndroidAnnotations has bound the
 * views, and loads the avatar with Picasso. Umeng page timing starts on resume and ends on pause.
 */
package com.seldelix.android.fragment;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelix.android.KPApplication;
import com.seldelix.android.R;
import com.seldelix.android.model.User;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The "me" tab: the logged-in user's avatar and name.
 */
@EFragment(R.layout.fragment_user)
public class UserFragment extends Fragment implements FragmentSwitched {

	@ViewById(R.id.avatar)
	ImageView avatarView;

	@ViewById(R.id.username)
	TextView usernameView;

	@App
	KPApplication app;

	@Override
	public void onResume() {
		super.onResume();
		// The simple class name is the page name, so onPageStart and onPageEnd pair on that same
		// string.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	@AfterViews
	void afterView() {
		User user = app.getCurrentUser();
		// With no logged-in user, neither the name nor the avatar is filled.
		if (user != null) {
			usernameView.setText(user.getUsername());
			// A null or empty avatar URL skips loading, and the image view is left as it is;
			// otherwise the avatar drawable shows until the image arrives.
			if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
				Picasso.with(getActivity()).load(user.getAvatar()).placeholder(R.drawable.avatar).into(avatarView);
			}
		}
		// Sets the title on first display, not only on later switches.
		switched();
	}

	@Override
	public void switched() {
		getActivity().setTitle(R.string.action_me);
	}
}
