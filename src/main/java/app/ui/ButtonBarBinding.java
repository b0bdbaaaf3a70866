package app.ui;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds four Buttons, two TextViews and one AppCompatTextView under a FrameLayout root.
 */
public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  /**
   * Buttons are passed first through fourth, then firstText, secondText and messageText. All four
   * buttons share one type, so a swapped argument still compiles.
   */
  public ButtonBarBinding(@NonNull FrameLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull Button fourthButton,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull AppCompatTextView messageText) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.root;
  }
}
