package com.midenix.store.view;

/** The title of each tab that TabPageIndicator shows. */
public interface TabTitleProvider {

	CharSequence getPageTitle(int position);

}
