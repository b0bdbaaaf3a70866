package app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds the form's views; getRoot returns the LinearLayout passed as rootView.
 */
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

  /**
   * username, email and phone share one type, so arguments passed out of order still compile and
   * bind the wrong fields.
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.root;
  }
}
