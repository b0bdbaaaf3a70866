/*
 * Binds a FrameLayout-rooted layout into final fields for four buttons, two text views and a
 * message text, either by inflating the layout or by looking the views up under an existing root.
 * Both inflate overloads end in bind. bind resolves every required id in a fixed order and hands
 * the found views to the constructor. The first id that finds no view stops the lookup and throws
 * NullPointerException carrying that id's resource name. The binding keeps nothing but the view
 * references, so it stays valid for as long as those views do.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qnextechnologies.retailer.R;

public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * root is the same view bind received and cast; the other fields are views found below it.
   */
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
   * Arguments are matched by position, and four of them share the Button type. A call that breaks
   * the first, second, third, fourth order compiles and puts the buttons in the wrong fields; the
   * two plain TextViews have the same risk.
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

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach return a detached root without parent-derived layout params; the
    // caller adds it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  /** Inflates layout button_bar (the e-NACH status screen). */
  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below. With attachToParent true the parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.button_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so when a break leaves the labeled block, id still
    // names the view that was not found; the only normal exit from the block is the return.
    missingId: {
      id = R.id.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }
      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }
      id = R.id.thirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }
      id = R.id.fourthButton;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }
      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }
      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }
      id = R.id.messageText;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }
      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ButtonBarBinding((FrameLayout) rootView, firstButton, secondButton, thirdButton,
          fourthButton, firstText, secondText, messageText);
    }
    // Example: if firstButton through fourthButton are found but firstText is not, id is
    // R.id.firstText and the exception message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
