/*
 * Binds a LinearLayout-rooted form with a submit button, three text inputs and an image into final
 * fields, by inflating the layout or by looking the views up under an existing root. inflate hands
 * its root to bind, which nests one null check per lookup, so the first missing view drops through
 * to a NullPointerException naming its id. Each text input is reachable under two field names that
 * hold the same object, so reading or editing through either name affects one widget.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FormBinding implements ViewBinding {
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputEditText username;

  /** The same three fields under the names ChangePasswordActivity and its helpers read. */
  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  /**
   * The parameters are named username, email and phone, but bind passes the views found under the
   * nameInput, emailInput and phoneInput ids, so both sets of field names end up on those three
   * widgets.
   */
  public FormBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton submitButton,
      @NonNull TextInputEditText username, @NonNull TextInputEditText email,
      @NonNull TextInputEditText phone, @NonNull ImageView avatar) {
    this.root = rootView;
    this.submitButton = submitButton;
    this.username = username;
    this.email = email;
    this.phone = phone;
    this.avatar = avatar;
    // These are aliases, not copies: nameInput and username, emailInput and email, and phoneInput
    // and phone each refer to the same object after construction.
    this.nameInput = username;
    this.emailInput = email;
    this.phoneInput = phone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.root;
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params at inflation. When attachToParent is true it must be
    // non-null, since the root is added to it by hand.
    View root = inflater.inflate(com.qnextechnologies.retailer.R.layout.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first view missing from the layout aborts with its resource name.
   */
  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so whichever null check fails, the code
    // falls through to the throw with that id.
    int id = com.qnextechnologies.retailer.R.id.submitButton;
    MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
    if (submitButton != null) {
      id = com.qnextechnologies.retailer.R.id.nameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput != null) {
        id = com.qnextechnologies.retailer.R.id.emailInput;
        TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
        if (emailInput != null) {
          id = com.qnextechnologies.retailer.R.id.phoneInput;
          TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
          if (phoneInput != null) {
            id = com.qnextechnologies.retailer.R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
              // The inputs go in name, email, phone order to match the constructor; all three
              // share one type, so a reorder would compile and swap fields. The cast assumes the
              // layout root is a LinearLayout.
              return new FormBinding((LinearLayout) rootView, submitButton, nameInput, emailInput,
                  phoneInput, avatar);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
