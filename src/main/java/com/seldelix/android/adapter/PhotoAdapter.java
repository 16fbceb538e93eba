/*
 * Binds each row map of a photo feed to a list item, extending SimpleAdapter's key-to-view binding
 * with clicks, gestures and a popup menu. getView reuses or inflates a row and hands it to
 * bindView, which wires the comment, share and options buttons and then walks the from/to pairs:
 * the ViewBinder gets first chance, and views it does not claim fall back to defaults chosen by
 * view type. Thumb, follow and delete requests run through GetDataTask with ActivityService
 * methods found by reflection. Their onPostExecute updates the shared row map or mData, so later
 * rebinds show the new state, and resetThumb draws the thumb summary both on bind and after a
 * thumb reply.
 */
package com.seldelix.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;
import com.seldelix.android.KPApplication;
import com.seldelix.android.R;
import com.seldelix.android.activity.CommentActivity_;
import com.seldelix.android.activity.PhotoActivity_;
import com.seldelix.android.activity.UserActivity_;
import com.seldelix.android.service.ActivityService;
import com.seldelix.android.style.KPSpannableString;
import com.seldelix.android.style.KPURLSpan;
import com.seldelix.android.task.GetDataTask;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoAdapter extends SimpleAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private KPApplication app;
	/**
	 * The list passed in is kept here so that deleting a photo can remove its row map and refresh
	 * the list.
	 */
	private List<? extends Map<String, ?>> mData;
	private int mResource;
	private String[] mFrom;
	private int[] mTo;
	private ActivityService activityService;

	/**
	 * The context must be an Activity whose application is a KPApplication, because both are cast
	 * here and the Activity is used again later for toasts and the current user.
	 */
	@SuppressWarnings("unchecked")
	public PhotoAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		mContext = context;
		mData = data;
		mResource = resource;
		mFrom = from;
		mTo = to;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		app = (KPApplication) ((Activity) context).getApplication();
		activityService = app.getService(ActivityService.class);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return this.createViewFromResource(position, convertView, parent, mResource);
	}

	/**
	 * A recycled row is reused as-is, and a new one is inflated without being attached to the
	 * parent. bindView must therefore reset everything that depends on the row, since a reused row
	 * keeps the listeners and visibility of its previous item.
	 */
	private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
		View v;
		if (convertView == null) {
			v = mInflater.inflate(resource, parent, false);
		} else {
			v = convertView;
		}

		this.bindView(position, v);

		return v;
	}

	public void setViewText(TextView v, CharSequence text) {
		v.setText(text);
	}

	@SuppressLint({ "ClickableViewAccessibility" })
	private void bindView(int position, View view) {
		final View container = view;
		// The map is kept raw so that thumb can put values into it; a null entry leaves the row as
		// it was last bound.
		final Map dataSet = mData.get(position);

		if (dataSet == null) {
			return;
		}

		final ViewBinder binder = getViewBinder();

		final String[] from = mFrom;
		final int[] to = mTo;
		final int count = to.length;

		// The in-progress thumb icon is hidden on every bind, so a recycled row does not keep
		// another item's pending indicator.
		if (view.findViewById(R.id.ic_thumb) != null) {
			view.findViewById(R.id.ic_thumb).setVisibility(View.GONE);
		}

		if (view.findViewById(R.id.btn_comment) != null) {
			view.findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CommentActivity_.class);
					// Each of these keys must hold an integer-parsable value; a missing key throws
					// when the button is tapped.
					intent.putExtra("id", Integer.parseInt(dataSet.get("pic_id").toString()));
					intent.putExtra("picid", Integer.parseInt(dataSet.get("picid").toString()));
					intent.putExtra("activityid", Integer.parseInt(dataSet.get("activityid").toString()));
					mContext.startActivity(intent);
				}
			});
		}
		
		if (view.findViewById(R.id.btn_share) != null) {
			view.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The progress toast stays up until onPostExecute, which dismisses it whether
					// or not the image was saved.
					final SuperCardToast toast = new SuperCardToast((Activity)mContext, SuperToast.Type.PROGRESS, Style.getStyle(Style.BLUE));
					toast.setText("");
					toast.show();
					AsyncTask<Object, Integer, Object> task = new AsyncTask<Object, Integer, Object>(){
						@Override
						protected Object doInBackground(Object... params) {
							Object result = null;
							try {
								// The blocking Picasso get() is used because this runs on the
								// background thread. The bitmap is then written to the media
								// store, and its content URI string becomes the result, or null
								// after an IOException.
								Bitmap bitmap = Picasso.with(mContext)
									  .load(dataSet.get("filepath").toString())
									  .get();
								result = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bitmap, "tmp", null);
							} catch (IOException e) {
								e.printStackTrace();
							}
							return result;
						}
						
						@Override
						protected void onPostExecute(Object result) {
							if(result!=null){
								String shareText = dataSet.get("pictitle").toString();
								// The fixed phrase and the poster's username are appended only
								// when the viewer is not the poster; the text then ends with a
								// link built from picid, albumid and pic_id.
								if(app.getCurrentUser().getUid() != Long.parseLong(dataSet.get("uid").toString()))
									shareText +=  " 来自快拍小友 "+ dataSet.get("username").toString();
								Intent shareIntent = new Intent(Intent.ACTION_SEND)
								.setType("image/*")
								.putExtra(Intent.EXTRA_STREAM, Uri.parse(result.toString()))
								.putExtra( Intent.EXTRA_SUBJECT, mContext.getString(R.string.title_share) )
								.putExtra(Intent.EXTRA_TEXT, shareText + MessageFormat.format("http://www.photoshare.example/space.php?do=activity&picid={0}&albumid={1}&pid={2}", dataSet.get("picid"), dataSet.get("albumid"), dataSet.get("pic_id")));
								mContext.startActivity(shareIntent);
							}
							toast.dismiss();
							super.onPostExecute(result);
						}
					};
					task.execute();

				}
			});
		}
		
		if (view.findViewById(R.id.btn_options) != null) {
			view.findViewById(R.id.btn_options).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PopupMenu popup = new PopupMenu(mContext, v);
					popup.inflate(R.menu.photo);
					// Which item is hidden depends on item order in the photo menu: the owner
					// loses index 1 and everyone else loses index 0.
					if(Long.parseLong(dataSet.get("uid").toString()) == app.getCurrentUser().getUid()){
						popup.getMenu().getItem(1).setVisible(false);
					}else{
						popup.getMenu().getItem(0).setVisible(false);
					}
					popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							switch(item.getItemId()){
							case R.id.action_report:
								// The clicked item's title becomes the mail subject. If no app
								// handles the intent, startActivity throws and a toast is shown
								// instead.
								Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:report@photoshare.example?subject="+ item.getTitle() +"&body="));
								try{
									mContext.startActivity(intent);
								}catch(Exception e){
									SuperCardToast.create((Activity) mContext, mContext.getResources().getString(R.string.error_email), SuperToast.Duration.SHORT).show();
								}
								break;
								case R.id.action_delete:
									GetDataTask task = new GetDataTask(){
										@Override
										protected void onPostExecute(Object result) {
											// Only a non-null result removes this row's map from
											// mData and redraws the list; on failure the row stays
											// in place.
											if(result != null){
												mData.remove(dataSet);
												PhotoAdapter.this.notifyDataSetChanged();
											}
										}
									};
									
									try {
										task.execute(ActivityService.class.getDeclaredMethod("deletePic", new Class[]{Integer.class}), activityService, Integer.parseInt(dataSet.get("picid").toString()));
									} catch (Exception e) {
										e.printStackTrace();
									}
							}
							// Returning false reports the click to PopupMenu as unhandled.
							return false;
						}
					});
					popup.show();
				}
			});
		}
		
		// Pairs from[i] with to[i]. A target view missing from the layout ends binding for every
		// later pair, not only this one.
		for (int i = 0; i < count; i++) {
			final View v = view.findViewById(to[i]);
			if (v == null) {
				return;
			}

			Object data = dataSet.get(from[i]);
			String text = data == null ? "" : data.toString();
			if (text == null) {
				text = "";
				if(v.getId()==R.id.btn_thumb){
					text = "0";
				}
			}

			// The ViewBinder is tried first; when it returns false, the defaults below apply
			// according to view type.
			boolean bound = false;
			if (binder != null) {
				bound = binder.setViewValue(v, data, text);
			}

			if (!bound) {
				if (v instanceof Checkable) {
					if (data instanceof Boolean) {
						((Checkable) v).setChecked((Boolean) data);
					} else if (v instanceof ToggleButton) {
						ToggleButton tb = (ToggleButton) v;
						// A numeric string checks the toggle only when its integer part is 1, so
						// "1" and "1.9" check it while "0" and "2" do not.
						tb.setChecked(1 == new BigDecimal(data.toString()).intValue());
					} else if (v instanceof TextView) {
						setViewText((TextView) v, text);
					} else {
						throw new IllegalStateException(v.getClass().getName() + " should be bound to a Boolean, not a " + (data == null ? "<unknown type>" : data.getClass()));
					}
				} else if (v instanceof TextView) {
					// The thumbs view is filled from the exnum count and from the list under its
					// key, not from its own text.
					if (to[i] == R.id.thumbs) {
						resetThumb(view, dataSet, from[i], v);
					} else {
						TextView textView = (TextView) v;
						// The text gets the view's line height for both fitTo arguments before it
						// is shown.
						KPSpannableString kss = new KPSpannableString(mContext, text);
						int size = textView.getLineHeight();
						kss.fitTo(size, size);
						setViewText(textView, kss);
					}
				} else if (v instanceof ImageView) {
					if (data instanceof Integer) {
						setViewImage((ImageView) v, (Integer) data);
					} else {
						setViewImage((ImageView) v, text);
					}
				} else if (to[i] == R.id.comments) {
					// The comment area is rebuilt on every bind, and its container is shown only
					// for non-empty text. That text is prefixed with the username, so "ann" and
					// "hi" give "ann hi" with the link span on 0 to 3.
					ViewGroup comments = (ViewGroup) v;
					comments.removeAllViews();
					TextView textView = new TextView(mContext);
					comments.addView(textView);
					textView.setTextColor(Color.parseColor("#595757"));
					String content = text;
					ViewGroup vg = (ViewGroup) view.findViewById(R.id.comment_container);
					if (content != null && !content.isEmpty()) {
						vg.setVisibility(View.VISIBLE);
						String username = (String) dataSet.get("username");
						content = username + " " + content;
						KPSpannableString ss = new KPSpannableString(mContext, content);
						KPURLSpan span = new KPURLSpan(mContext, "http://username/" + username);
						ss.setSpan(span, 0, username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						int size = textView.getLineHeight();
						ss.fitTo(size, size);
						textView.setText(ss);
						textView.setMovementMethod(LinkMovementMethod.getInstance());
					} else {
						vg.setVisibility(View.GONE);
					}
				} else {
					throw new IllegalStateException(v.getClass().getName() + " is not a " + " view that can be bounds by this SimpleAdapter");
				}
			}

			// Avatar taps open the user screen by numeric uid and username taps open it by name;
			// each value is read from the key bound to that view.
			if (to[i] == R.id.avatar || to[i] == R.id.username) {
				final String fromKey = from[i];
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Intent intent = new Intent(mContext, UserActivity_.class);
						if (v.getId() == R.id.avatar) {
							intent.putExtra("uid", Integer.valueOf(dataSet.get(fromKey).toString()));
						} else {
							intent.putExtra("username", dataSet.get(fromKey).toString());
						}
						mContext.startActivity(intent);
					}
				});
			} else if (to[i] == R.id.btn_thumb) {
				// The toggle has already flipped by the time onClick runs, so thumb reads the new
				// state.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						thumb(container, dataSet, (ToggleButton) v);
					}
				});
			} else if (to[i] == R.id.photo) {
				// The binder must be a PicassoViewBinder whenever photo is among the targets; with
				// clickable off, the photo gets no gestures.
				if (((PicassoViewBinder) binder).isClickable()) {
					final String ftext = text;
					final GestureDetector gd = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

						@Override
						public boolean onDown(MotionEvent e) {
							return true;
						}

						@Override
						public boolean onDoubleTap(MotionEvent e) {
							// A double tap only ever adds a thumb: it checks the toggle and sends
							// the request when the toggle was unchecked, and it returns false when
							// the photo is already thumbed.
							final ToggleButton thumb = (ToggleButton) container.findViewById(R.id.btn_thumb);
							final boolean handled = !thumb.isChecked();
							if (!thumb.isChecked()) {
								thumb.setChecked(true);
								thumb(container, dataSet, thumb);
							}

							return handled;
						}

						@Override
						public boolean onSingleTapConfirmed(MotionEvent e) {
							// A confirmed single tap opens the full photo, using the bound text as
							// its url.
							Intent intent = new Intent(mContext, PhotoActivity_.class).putExtra("url", ftext);
							mContext.startActivity(intent);
							return true;
						}
					});
					v.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							return gd.onTouchEvent(event);
						}
					});
				}

			} else if (to[i] == R.id.btn_following) {
				final ToggleButton tb = (ToggleButton) v;
				// A tap, as on btn_thumb, not a change of state: binding a reused row for its new user
				// and setting a refused follow back send no request.
				tb.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// This is read after the tap flipped the toggle, so a null result restores
						// the earlier state.
						final boolean isChecked = tb.isChecked();
						Integer uid = Integer.parseInt(dataSet.get("uid").toString());
						GetDataTask task = new GetDataTask() {
							@Override
							protected void onPostExecute(Object result) {
								if (result == null) {
									tb.setChecked(!isChecked);
								}
							}
						};
						try {
							task.execute(ActivityService.class.getDeclaredMethod("follow", new Class[] { Integer.class }), activityService, uid);
						} catch (NoSuchMethodException e) {
							e.printStackTrace();
						}
					}
				});
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void resetThumb(View view, final Map dataSet, String from, final View v) {
		// exnum may be a number or a numeric string. BigDecimal parsing truncates it, so "4.0"
		// gives 4, while a missing key gives 0, which hides the thumb container.
		Double dthumbs = dataSet.get("exnum") == null ? 0 : new BigDecimal(dataSet.get("exnum").toString()).doubleValue();
		Integer thumbs = dthumbs == null ? 0 : dthumbs.intValue();
		final ViewGroup thumbContainer = (ViewGroup) view.findViewById(R.id.thumb_container);
		if (thumbs <= 0) {
			thumbContainer.setVisibility(View.GONE);
		} else {
			thumbContainer.setVisibility(View.VISIBLE);
			// Up to three thumbs are shown as a list of usernames, each a link; a higher count
			// shows a counted label that links by picid.
			if (thumbs <= 3) {
				Object obj = dataSet.get(from);
				List<Map<String, Object>> listExtra = obj instanceof List ? (List<Map<String, Object>>) obj : null;
				String names = "";
				for (Map<String, Object> e : listExtra) {
					String username = (String) e.get("username");
					names += username + ", ";
				}

				if (names.length() > 0) {
					// Drops the trailing ", " left by the loop, so "ann, bo, " becomes "ann, bo".
					names = names.substring(0, names.length() - 2);
				}
				Spannable ss = new SpannableString(names);
				// Spans follow the joined order: for "ann, bo" they cover 0 to 3 and 5 to 7.
				int start = 0;
				for (Map<String, Object> e : listExtra) {
					String username = (String) e.get("username");
					KPURLSpan span = new KPURLSpan(mContext, "http://username/" + username);
					int end = start + username.length();
					ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// skip the ", " separator
					start = end + 2;
				}

				setViewText((TextView) v, ss);

			} else {
				Spannable spannableString = new SpannableString(mContext.getResources().getString(R.string.label_thumbs, thumbs));
				KPURLSpan span = new KPURLSpan(mContext, "http://thumbs/" + dataSet.get("picid"));
				spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				setViewText((TextView) v, spannableString);
			}
			((TextView) v).setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Sends a thumb or un-thumb for the photo, then brings the row map and the thumbs view in line
	 * with the reply.
	 */
	private void thumb(final View container, final Map dataSet, final ToggleButton tb) {
		// The icon stays visible while the request is pending and is hidden on failure or once the
		// reply is handled.
		final View thumbIcon = container.findViewById(R.id.ic_thumb);
		thumbIcon.setVisibility(View.VISIBLE);
		final Integer picid = new BigDecimal(dataSet.get("picid").toString()).intValue();
		// This is captured after the toggle changed, so a null result rolls it back.
		final boolean isChecked = tb.isChecked();
		GetDataTask task = new GetDataTask() {
			@Override
			protected void onPostExecute(Object result) {
				if (result == null) {
					tb.setChecked(!isChecked);
					thumbIcon.setVisibility(View.GONE);
				} else {
					// hasclick mirrors the toggle so that a later rebind restores it.
					dataSet.put("hasclick", tb.isChecked() ? "1" : "0");
					@SuppressWarnings("unchecked")
					Map<String, ?> rmap = (Map<String, ?>)result;
					// A "click_no_self" reply is shown as an error, and the thumb is then cleared
					// locally.
					if ("click_no_self".equals(rmap.get("msg"))) {
						SuperCardToast.create((Activity) mContext, mContext.getResources().getString(R.string.error_thumb_self), SuperToast.Duration.SHORT).show();
						tb.setChecked(false);
						dataSet.put("hasclick", "0");
						thumbIcon.setVisibility(View.GONE);
					} else {
						// The reply's count must be a Double; its integer part becomes the new
						// exnum.
						int count = ((Double) rmap.get("count")).intValue();
						dataSet.put("exnum", count);   //这是最后的点赞数
						
						KPApplication app = (KPApplication) ((Activity) mContext).getApplication();
						// The name list is updated only while the total is at most three, matching
						// what resetThumb displays. A Double or missing exellent value is replaced
						// with an empty list first.
						if (count <= 3) {  
							if (dataSet.get("exellent") instanceof Double || dataSet.get("exellent") == null) dataSet.put("exellent", new ArrayList<Map<String, Object>>());
							
							if (tb.isChecked()) {
								Map<String, Object> d = new HashMap<String, Object>();
								d.put("uid", app.getCurrentUser().getUid());
								d.put("username", app.getCurrentUser().getUsername());
								d.put("avatar", app.getCurrentUser().getAvatar());
								@SuppressWarnings("unchecked")
								List<Map<String, Object>> temp = (List<Map<String, Object>>)dataSet.get("exellent");
								temp.add(d);
							} else {
								@SuppressWarnings("unchecked")
								List<Map<String, Object>> listExtra = (List<Map<String, Object>>)dataSet.get("exellent");
								if(listExtra!=null){
									for(Iterator<Map<String, Object>> it=listExtra.iterator(); it.hasNext();){
										Map<String, Object> map = it.next();
										// Every entry whose uid matches the current user is
										// removed, so duplicates are removed too.
										long uid = Integer.parseInt(map.get("uid").toString());
										if(uid == app.getCurrentUser().getUid()){
											it.remove();
										}
									}
								}
							}
						}
						// Redraws the thumb summary from the updated map.
						resetThumb(container, dataSet, "exellent", container.findViewById(R.id.thumbs));
						thumbIcon.setVisibility(View.GONE);
					}
				}
			}
		};
		try {
			task.execute(ActivityService.class.getDeclaredMethod("thumb", new Class[] { Integer.class }), activityService, picid);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}
}
