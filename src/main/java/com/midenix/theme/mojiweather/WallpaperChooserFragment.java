/*
 * Lets the user browse bundled wallpapers in a gallery and set one as the system wallpaper. When
 * the view is created, loadWallpaperList fills two index-aligned lists of drawable ids from a
 * string array. The adapter shows the thumbnails, and each selection starts a WallpaperDecodeTask
 * that decodes the full image off the main thread and hands it to a CenteredBitmapDrawable painted
 * behind the layout. Only the latest decode is kept live: a new selection cancels the previous
 * one, and onDestroy cancels any unfinished task. The set button applies the selected wallpaper's
 * resource and finishes the host activity with RESULT_OK.
 */
package com.midenix.theme.mojiweather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import java.io.IOException;
import java.util.ArrayList;

public class WallpaperChooserFragment extends DialogFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
	private static final String EMBEDDED_KEY = "home.solo.launcher.free.theme.WallpaperChooserFragment.EMBEDDED_KEY";

	/**
	 * True when the fragment was placed by a layout tag; only then does onCreateView build the
	 * chooser UI, otherwise it returns null.
	 */
	private boolean embedded;
	/**
	 * Decode started by the latest selection; cleared after its result is applied, or when
	 * onDestroy cancels it.
	 */
	private WallpaperDecodeTask decodeTask;
	/**
	 * Bitmap currently painted by backgroundDrawable; it is recycled before being replaced, so
	 * only one full-size decode is held.
	 */
	private Bitmap currentBitmap = null;
	private CenteredBitmapDrawable backgroundDrawable = new CenteredBitmapDrawable();
	/**
	 * Parallel lists: entry i of thumbnailIds is the thumbnail for entry i of wallpaperIds, so one
	 * gallery position indexes both.
	 */
	private ArrayList<Integer> thumbnailIds;
	private ArrayList<Integer> wallpaperIds;

	public static WallpaperChooserFragment newInstance() {
		WallpaperChooserFragment fragment = new WallpaperChooserFragment();
		fragment.setCancelable(true);
		return fragment;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.DialogFragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A saved value wins over isInLayout, which only reflects how this instance was attached.
		if (savedInstanceState != null && savedInstanceState.containsKey(EMBEDDED_KEY)) {
			embedded = savedInstanceState.getBoolean(EMBEDDED_KEY);
		} else {
			embedded = isInLayout();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(EMBEDDED_KEY, embedded);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// cancel(true) may interrupt the background thread, and a cancelled task skips
		// onPostExecute, so its bitmap never reaches the drawable.
		if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED) {
			decodeTask.cancel(true);
			decodeTask = null;
		}
	}

	/**
	 * @see android.app.DialogFragment#onDismiss(android.content.DialogInterface)
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);

		// Dismissing the chooser ends the whole host activity; getActivity is null once the
		// fragment is detached, hence the check.
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.DialogFragment#onCreateDialog(android.os.Bundle)
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		loadWallpaperList();
		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.app.DialogFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The lists are rebuilt on each view creation, before the adapter that reads them is
		// attached.
		loadWallpaperList();
		if (embedded) {
			View v = inflater.inflate(R.layout.wallpaper_chooser, container, false);
			v.setBackgroundDrawable(backgroundDrawable);
			final Gallery gallery = (Gallery) v.findViewById(R.id.gallery);
			// Selections are not reported mid-fling, so a fast swipe starts one decode for the
			// item it stops on instead of one per item passed.
			gallery.setCallbackDuringFling(false);
			gallery.setOnItemSelectedListener(this);
			gallery.setAdapter(new WallpaperAdapter(getActivity()));
			v.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setWallpaper(gallery.getSelectedItemPosition());
				}
			});
			return v;
		}
		return null;
	}

	@SuppressLint("ServiceCast")
	private void setWallpaper(int position) {
		try {
			final WallpaperManager wallpaperManager = (WallpaperManager) getActivity().getSystemService(Context.WALLPAPER_SERVICE);
			// A position below zero, such as the -1 a gallery reports when nothing is selected,
			// falls back to the first wallpaper.
			wallpaperManager.setResource(wallpaperIds.get(position >= 0 ? position : 0));
			Activity activity = getActivity();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} catch (IOException e) {
			Log.e("Launcher.WallpaperChooserDialogFragment", "Failed to set wallpaper: " + e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		setWallpaper(position);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		if (decodeTask != null && decodeTask.getStatus() != AsyncTask.Status.FINISHED) {
			decodeTask.cancelDecode();
		}
		// The older task is cancelled first so that its result is discarded and only the newest
		// position's image is shown.
		decodeTask = (WallpaperDecodeTask) new WallpaperDecodeTask().execute(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private final class WallpaperAdapter extends BaseAdapter implements ListAdapter, SpinnerAdapter {
		private LayoutInflater inflater;

		WallpaperAdapter(Activity context) {
			this.inflater = context.getLayoutInflater();
		}

		@Override
		public final int getCount() {
			return thumbnailIds.size();
		}

		@Override
		public final Object getItem(int position) {
			// Items are identified by position alone; getView reads the resource id from
			// thumbnailIds.
			return position;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			View view;

			// A recycled item view is reused as is; only its image is replaced below.
			if (convertView == null) {
				view = inflater.inflate(R.layout.wallpaper_item, parent, false);
			} else {
				view = convertView;
			}

			ImageView image = (ImageView) view.findViewById(R.id.wallpaper_image);

			Integer thumbRes = thumbnailIds.get(position);
			image.setImageResource(thumbRes);
			Drawable thumbDrawable = image.getDrawable();
			// A null drawable means the thumbnail could not be loaded; the item is still returned
			// and the failure is only logged.
			if (thumbDrawable != null) {
				thumbDrawable.setDither(true);
			} else {
				Log.e("Launcher.WallpaperChooserDialogFragment", "Error decoding thumbnail resId=" + thumbRes + " for wallpaper #" + position);
			}
			return view;
		}
	}

	private void loadWallpaperList() {
		thumbnailIds = new ArrayList<Integer>(24);
		wallpaperIds = new ArrayList<Integer>(24);
		// Drawables are looked up in the package that owns the wallpaper list array.
		Resources res = getResources();
		collectWallpapers(res, res.getResourcePackageName(R.array.wallpaperlist));
	}

	private void collectWallpapers(Resources res, String packageName) {
		String[] wallpapers = res.getStringArray(R.array.wallpaperlist);
		for (String name : wallpapers) {
			// A name is kept only if both its drawable and its name_thumbnail drawable exist; for
			// example, sea needs drawables sea and sea_thumbnail. If either is missing, neither
			// list grows, which keeps them aligned.
			int nameID = res.getIdentifier(name, "drawable", packageName);
			if (nameID == 0) {
				continue;
			}
			int thumbID = res.getIdentifier(name + "_thumbnail", "drawable", packageName);
			if (thumbID == 0) {
				continue;
			}
			thumbnailIds.add(thumbID);
			wallpaperIds.add(nameID);
		}
	}

	final class WallpaperDecodeTask extends AsyncTask<Integer, Void, Bitmap> {
		/**
		 * Options belong to each task, so cancelDecode aborts only this task's decode.
		 */
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Bitmap doInBackground(Integer... params) {
			return decodeBitmap(params);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				// A result that arrives after cancellation is recycled at once instead of
				// displayed.
				if (isCancelled() || decodeOptions.mCancel) {
					result.recycle();
				} else {
					if (currentBitmap != null) {
						currentBitmap.recycle();
					}
					// Without a view there is nothing to paint, so the field and the drawable are
					// cleared instead.
					View v = getView();
					if (v != null) {
						currentBitmap = result;
						backgroundDrawable.setBitmap(result);
						v.postInvalidate();
					} else {
						currentBitmap = null;
						backgroundDrawable.setBitmap(null);
					}
					decodeTask = null;
				}
			}

		}

		WallpaperDecodeTask() {
			// Decodes at full 32-bit colour without dithering.
			decodeOptions.inDither = false;
			decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		private Bitmap decodeBitmap(Integer... params) {
			if (isCancelled()) {
				return null;
			}

			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeResource(getResources(), wallpaperIds.get(params[0]), decodeOptions);
			} catch (OutOfMemoryError e) {
			}
			return bitmap;
		}

		void cancelDecode() {
			// requestCancelDecode asks BitmapFactory to stop a decode already in progress;
			// cancel(true) then marks the task so its result is not shown.
			decodeOptions.requestCancelDecode();
			super.cancel(true);
		}
	}

	static final class CenteredBitmapDrawable extends Drawable {
		Bitmap bitmap;
		int bitmapWidth;
		int bitmapHeight;

		final void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			// A null bitmap keeps the old sizes, which draw never reads because it checks the
			// bitmap first.
			if (this.bitmap != null) {
				bitmapWidth = this.bitmap.getWidth();
				bitmapHeight = this.bitmap.getHeight();
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.graphics.drawable.Drawable#draw(android.graphics.Canvas)
		 */
		@Override
		public final void draw(Canvas canvas) {
			if (this.bitmap != null) {
				final int vwidth = canvas.getWidth();
				final int vheight = canvas.getHeight();
				// Centres by offsetting half the size difference; for example, a 960x800 bitmap on
				// a 480x800 canvas gets dx = -240 and dy = 0, cropping equally on both sides.
				final int dx = (vwidth - bitmapWidth) / 2;
				final int dy = (vheight - bitmapHeight) / 2;
				canvas.drawBitmap(bitmap, dx, dy, null);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.graphics.drawable.Drawable#getOpacity()
		 */
		@Override
		public final int getOpacity() {
			return PixelFormat.OPAQUE;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.graphics.drawable.Drawable#setAlpha(int)
		 */
		@Override
		public final void setAlpha(int alpha) {
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.graphics.drawable.Drawable#setColorFilter(android.graphics.ColorFilter)
		 */
		@Override
		public final void setColorFilter(ColorFilter cf) {
		}
	}

}
