/*
 * Builds one page of a theme showcase, chosen by its position. Page 0 lists related apps, and
 * tapping one opens its market page. Positions 1 to previews.size() each show one preview image
 * centred in a padded ImageView, and position previews.size() + 1 shows the theme's detail card.
 * All content arrives through the constructor and is kept in fields; nothing is read from
 * arguments or saved state.
 */
package com.midenix.theme.util;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midenix.theme.mojiweather.R;

import java.util.ArrayList;

public class ThemeInfoFragment extends Fragment implements View.OnClickListener {

	/**
	 * Page index; it must lie from 0 to previews.size() + 1, since any other value falls to the
	 * preview branch and indexes outside previews.
	 */
	private int position;
	private Drawable feature;
	private String name;
	private String info;
	private String description;
	private String link;
	private ArrayList<Drawable> previews;

	public ThemeInfoFragment(int position, Drawable feature, String name, String info, String description, String link, ArrayList<Drawable> previews) {
		this.position = position;
		this.feature = feature;
		this.name = name;
		this.info = info;
		this.description = description;
		this.link = link;
		this.previews = previews;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (position == 0) {
			View contentview = LayoutInflater.from(getActivity()).inflate(R.layout.recommend_app_layout, null);

			contentview.findViewById(R.id.solo_launcher_layout).setOnClickListener(this);
			contentview.findViewById(R.id.solo_locker_layout).setOnClickListener(this);
			contentview.findViewById(R.id.solo_weather_layout).setOnClickListener(this);
			contentview.findViewById(R.id.solo_calculator_layout).setOnClickListener(this);
			contentview.findViewById(R.id.solo_battery_layout).setOnClickListener(this);
			contentview.findViewById(R.id.solo_colorful_circle_layout).setOnClickListener(this);
			contentview.findViewById(R.id.solo_colorful_flat_layout).setOnClickListener(this);

			return contentview;
		} else if (position == previews.size() + 1) {
			View contentview = LayoutInflater.from(getActivity()).inflate(R.layout.theme_detail_info, null);

			// Each field fills its view and makes it visible only when non-null, so an omitted
			// detail keeps the layout's own visibility.
			if (feature != null) {
				ImageView image = ((ImageView) contentview.findViewById(R.id.feature));
				image.setImageDrawable(feature);
				image.setVisibility(View.VISIBLE);
			}

			if (name != null) {
				TextView txt = ((TextView) contentview.findViewById(R.id.name));
				txt.setText(name);
				txt.setVisibility(View.VISIBLE);
			}

			if (info != null) {
				TextView txt = ((TextView) contentview.findViewById(R.id.info));
				txt.setText(info);
				txt.setVisibility(View.VISIBLE);
			}

			if (description != null) {
				TextView txt = ((TextView) contentview.findViewById(R.id.description));
				txt.setText(description);
				txt.setVisibility(View.VISIBLE);
			}

			if (link != null) {
				TextView txt = ((TextView) contentview.findViewById(R.id.link));
				txt.setText(link);
				txt.setVisibility(View.VISIBLE);
			}

			return contentview;
		} else {
			LinearLayout ll = new LinearLayout(getActivity());
			ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

			ImageView image = new ImageView(getActivity());
			// Position 1 maps to previews index 0, because page 0 is taken by the app list.
			image.setImageDrawable(previews.get(position - 1));
			// Padding is given in raw pixels, not scaled for screen density.
			image.setPadding(20, 20, 20, 20);

			ll.setGravity(Gravity.CENTER);
			ll.addView(image);

			return ll;
		}
	}

	@Override
	public void onClick(View v) {
		// Each recommended app's row maps to its package name; clicks on any other view do
		// nothing.
		switch (v.getId()) {
		case R.id.solo_launcher_layout:
			ThemeUtil.openMarketPage(getActivity(), "home.solo.launcher.free");
			break;
		case R.id.solo_locker_layout:
			ThemeUtil.openMarketPage(getActivity(), "home.solo.plugin.locker");
			break;
		case R.id.solo_weather_layout:
			ThemeUtil.openMarketPage(getActivity(), "home.solo.plugin.weather");
			break;
		case R.id.solo_battery_layout:
			ThemeUtil.openMarketPage(getActivity(), "home.solo.plugin.batterysaver");
			break;
		case R.id.solo_calculator_layout:
			ThemeUtil.openMarketPage(getActivity(), "home.solo.plugin.calculator");
			break;
		case R.id.solo_colorful_circle_layout:
			ThemeUtil.openMarketPage(getActivity(), "com.midenix.theme.colorfulcircle");
			break;
		case R.id.solo_colorful_flat_layout:
			ThemeUtil.openMarketPage(getActivity(), "com.midenix.theme.colorfulflat");
			break;
		default:
			break;
		}

	}

}
