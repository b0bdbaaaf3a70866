/*
 * Holds the three views of a card layout, a ConstraintLayout root with a CardView and a TextView,
 * all handed in by the caller, and returns that root from getRoot without inflating or looking up
 * anything.
 */
package app.ui;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardTextBinding implements ViewBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout rootLayout;

  public CardTextBinding(@NonNull ConstraintLayout rootLayout, @NonNull CardView card,
      @NonNull TextView messageText) {
    this.rootLayout = rootLayout;
    this.card = card;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
