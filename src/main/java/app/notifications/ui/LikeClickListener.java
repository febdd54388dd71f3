/*
 * Toggles a favorite on a slide: each click flips a BooleanRef, mirrors it on the like button,
 * then saves or deletes the slide's current text through DatabaseHelper.
 */
package app.notifications.ui;

import android.view.View;

import app.data.repository.DatabaseHelper;

import kotlin.jvm.internal.Ref;

public final class LikeClickListener implements View.OnClickListener {

  public final Ref.BooleanRef selectedState;
  public final PositivitySlideFragment owner;
  public final DatabaseHelper dataBaseHandler;

  public LikeClickListener(
      Ref.BooleanRef selectedState,
      PositivitySlideFragment owner,
      DatabaseHelper dataBaseHandler
  ) {
    this.selectedState = selectedState;
    this.owner = owner;
    this.dataBaseHandler = dataBaseHandler;
  }

  @Override
  public final void onClick(View v) {
    // Flips the shared flag in place; every holder of this BooleanRef sees the new value.
    boolean selected = selectedState.element ^= true;
    // The button is updated before the database call; for example, false flips to true, the button
    // shows as selected, and saveAffirmation gets the text.
    owner.binding.likeButton.setSelected(selected);
    // Favorites are keyed by the shown quote text in both branches.
    if (selectedState.element) {
      dataBaseHandler.saveAffirmation(owner.binding.textSlideshow.getText().toString());
    } else {
      dataBaseHandler.deleteAffirmation(owner.binding.textSlideshow.getText().toString());
    }
  }
}
