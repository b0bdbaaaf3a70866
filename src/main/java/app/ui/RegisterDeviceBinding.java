/*
 * Inflates fragment_register_device and binds its registration form: text inputs for user,
 * guarantor and device details, two IMEI scan icons, consent and EMI sections, a signature area,
 * an avatar and their labels. inflate looks up each required id in one fixed order. Every lookup
 * is nested inside the success of the one before, and the binding is built only after the last one
 * succeeds. The id variable tracks the current lookup, so when one returns null, control falls
 * through to a single throw naming that id. The constructor only assigns; when built by inflate,
 * rootLayout and contentLayout are the same view, and nameInput shares userNameInput's EditText.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.qnextechnologies.retailer.R;

import androidx.viewbinding.ViewBindings;

public final class RegisterDeviceBinding implements ViewBinding {
  /**
   * Bound from the id btnAddDevice, looked up as a Button.
   */
  @NonNull
  public final Button addDeviceButton;

  @NonNull
  public final EditText brandInput;

  /**
   * When built by inflate, this is the very ConstraintLayout held in rootLayout, not a child of
   * it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Bound from the id cb_add_emi_details.
   */
  @NonNull
  public final CheckBox emiDetailsCheckBox;

  @NonNull
  public final LinearLayout emiConsentLayout;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final EditText guarantorNameInput;

  @NonNull
  public final EditText guarantorNumberInput;

  /**
   * The two IMEI rows are bound from llImei1 and llImei2, and their inputs from etImei1 and
   * etImei2.
   */
  @NonNull
  public final LinearLayout imei1Layout;

  @NonNull
  public final EditText imei1Input;

  @NonNull
  public final LinearLayout imei2Layout;

  @NonNull
  public final EditText imei2Input;

  @NonNull
  public final EditText keyNumberInput;

  @NonNull
  public final EditText keyTypeInput;

  @NonNull
  public final EditText phoneInput;

  /**
   * Bound from the id profileImageSection, not from an id named after this field.
   */
  @NonNull
  public final LinearLayout profileImageLayout;

  /**
   * Bound from btnScanImei1 (and the next field from btnScanImei2) but looked up as an ImageView,
   * so the view at that id in the layout must be an ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView scanImei1Icon;

  @NonNull
  public final ImageView scanImei2Icon;

  @NonNull
  public final EditText serialNumberInput;

  /**
   * Bound from the id fl_singanture_pad, spelled as it stands in the layout's ids.
   */
  @NonNull
  public final FrameLayout signaturePadLayout;

  @NonNull
  public final ImageView signaturePreview;

  /**
   * Bound from the id signatureUploadSection.
   */
  @NonNull
  public final LinearLayout signatureUploadLayout;

  /**
   * Bound from imgUserAvatar; the lookup expects a ShapeableImageView, so a plain ImageView at
   * that id fails with ClassCastException inside inflate.
   */
  @NonNull
  public final ShapeableImageView userAvatar;

  @NonNull
  public final LinearLayout userConsentLayout;

  @NonNull
  public final EditText typeInput;

  @NonNull
  public final EditText userNameInput;

  /**
   * The inflated layout's root; inflate casts it to ConstraintLayout before looking up any child.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView brandTitleText;

  /**
   * Bound from tv_country_code.
   */
  @NonNull
  public final TextView countryCodeText;

  @NonNull
  public final TextView emailTitleText;

  /**
   * Bound from tvGuarantorName; the next field comes from tvGuarantorNumber.
   */
  @NonNull
  public final TextView guarantorNameLabel;

  @NonNull
  public final TextView guarantorNumberLabel;

  @NonNull
  public final TextView imei1TitleText;

  @NonNull
  public final TextView imei2TitleText;

  @NonNull
  public final TextView numberKeyTitleText;

  @NonNull
  public final TextView pageTitleText;

  /**
   * Bound from the id tvSNo.
   */
  @NonNull
  public final TextView serialNumberLabel;

  /**
   * Bound from the id title, looked up among the other text labels.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView typeTitleText;

  @NonNull
  public final TextView uploadSignatureTitleText;

  /**
   * Bound from tvAccountType, the last id inflate looks up; the binding is created only once this
   * one is found.
   */
  @NonNull
  public final TextView accountTypeText;

  /** The user name field (etUserName) under the name RegistrationActivity reads. */
  @NonNull
  public final EditText nameInput;

  /**
   * Parameter order differs from field declaration order, and many parameters share a type
   * (EditText, LinearLayout, TextView), so a swapped argument compiles and binds the wrong view.
   * inflate passes them in exactly this order, with profileImageSection, signatureUploadSection,
   * title and tvSNo landing in profileImageLayout, signatureUploadLayout, titleText and
   * serialNumberLabel.
   */
  public RegisterDeviceBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout,
      @NonNull Button addDeviceButton, @NonNull ImageView scanImei1Icon,
      @NonNull ImageView scanImei2Icon, @NonNull CheckBox emiDetailsCheckBox,
      @NonNull EditText brandInput, @NonNull EditText emailInput,
      @NonNull EditText guarantorNameInput, @NonNull EditText guarantorNumberInput,
      @NonNull EditText imei1Input, @NonNull EditText imei2Input,
      @NonNull EditText keyNumberInput, @NonNull EditText keyTypeInput,
      @NonNull EditText phoneInput, @NonNull EditText serialNumberInput,
      @NonNull EditText typeInput, @NonNull EditText userNameInput,
      @NonNull FrameLayout signaturePadLayout, @NonNull ImageView signaturePreview,
      @NonNull ShapeableImageView userAvatar, @NonNull LinearLayout emiConsentLayout,
      @NonNull LinearLayout imei1Layout, @NonNull LinearLayout imei2Layout,
      @NonNull LinearLayout userConsentLayout, @NonNull LinearLayout profileImageLayout,
      @NonNull LinearLayout signatureUploadLayout, @NonNull TextView titleText, @NonNull TextView brandTitleText,
      @NonNull TextView countryCodeText, @NonNull TextView emailTitleText,
      @NonNull TextView guarantorNameLabel, @NonNull TextView guarantorNumberLabel,
      @NonNull TextView imei1TitleText, @NonNull TextView imei2TitleText,
      @NonNull TextView numberKeyTitleText, @NonNull TextView pageTitleText,
      @NonNull TextView serialNumberLabel, @NonNull TextView typeTitleText, @NonNull TextView uploadSignatureTitleText,
      @NonNull TextView accountTypeText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.addDeviceButton = addDeviceButton;
    this.scanImei1Icon = scanImei1Icon;
    this.scanImei2Icon = scanImei2Icon;
    this.emiDetailsCheckBox = emiDetailsCheckBox;
    this.brandInput = brandInput;
    this.emailInput = emailInput;
    this.guarantorNameInput = guarantorNameInput;
    this.guarantorNumberInput = guarantorNumberInput;
    this.imei1Input = imei1Input;
    this.imei2Input = imei2Input;
    this.keyNumberInput = keyNumberInput;
    this.keyTypeInput = keyTypeInput;
    this.phoneInput = phoneInput;
    this.serialNumberInput = serialNumberInput;
    this.typeInput = typeInput;
    this.userNameInput = userNameInput;
    // nameInput gets the same EditText as userNameInput, so reading or setting text through either
    // name touches one field on screen.
    this.nameInput = userNameInput;
    this.signaturePadLayout = signaturePadLayout;
    this.signaturePreview = signaturePreview;
    this.userAvatar = userAvatar;
    this.emiConsentLayout = emiConsentLayout;
    this.imei1Layout = imei1Layout;
    this.imei2Layout = imei2Layout;
    this.userConsentLayout = userConsentLayout;
    this.profileImageLayout = profileImageLayout;
    this.signatureUploadLayout = signatureUploadLayout;
    this.titleText = titleText;
    this.brandTitleText = brandTitleText;
    this.countryCodeText = countryCodeText;
    this.emailTitleText = emailTitleText;
    this.guarantorNameLabel = guarantorNameLabel;
    this.guarantorNumberLabel = guarantorNumberLabel;
    this.imei1TitleText = imei1TitleText;
    this.imei2TitleText = imei2TitleText;
    this.numberKeyTitleText = numberKeyTitleText;
    this.pageTitleText = pageTitleText;
    this.serialNumberLabel = serialNumberLabel;
    this.typeTitleText = typeTitleText;
    this.uploadSignatureTitleText = uploadSignatureTitleText;
    this.accountTypeText = accountTypeText;
  }

  /**
   * Returns the same object as contentLayout when the binding came from inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Takes no attach flag: the inflated tree is never added to parent, and the caller attaches it
   * if needed. A non-null parent only supplies LayoutParams for the root.
   */
  @NonNull
  public static RegisterDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is passed as false so inflate returns the layout's own root; with true it would
    // return parent, and the cast below would apply to the wrong view.
    View root = inflater.inflate(R.layout.fragment_register_device, parent, false);
    // A root that is not a ConstraintLayout throws ClassCastException here, before any child
    // lookup runs.
    ConstraintLayout rootView = (ConstraintLayout) root;
    // No separate lookup is made for contentLayout; it is the root itself, so both fields of the
    // binding refer to one view.
    ConstraintLayout contentLayout = rootView;
    // Declared outside the nested blocks so that its last value is still in scope on the error
    // path after every if has been left.
    int id;
    id = R.id.btnAddDevice;
    // findChildViewById searches the root's descendants only and returns the type of the receiving
    // variable, Button here. The id is set before the lookup so that a null result leaves it
    // pointing at the view that failed.
    Button addDeviceButton = ViewBindings.findChildViewById(root, id);
    // Each later lookup runs only inside this success branch. A null here skips every remaining
    // lookup and drops straight to the throw, so only the first absent id in this order is ever
    // reported.
    if (addDeviceButton != null) {
      id = R.id.btnScanImei1;
      ImageView scanImei1Icon = ViewBindings.findChildViewById(root, id);
      if (scanImei1Icon != null) {
        id = R.id.btnScanImei2;
        ImageView scanImei2Icon = ViewBindings.findChildViewById(root, id);
        if (scanImei2Icon != null) {
          id = R.id.cb_add_emi_details;
          CheckBox emiDetailsCheckBox = ViewBindings.findChildViewById(root, id);
          if (emiDetailsCheckBox != null) {
            // The id cb_user_consnet must exist for inflate to succeed, just like those that feed
            // fields.
            id = R.id.cb_user_consnet;
            CheckBox userConsnetCheckBox = ViewBindings.findChildViewById(root, id);
            if (userConsnetCheckBox != null) {
              id = R.id.etBrand;
              EditText brandInput = ViewBindings.findChildViewById(root, id);
              if (brandInput != null) {
                id = R.id.etEmail;
                EditText emailInput = ViewBindings.findChildViewById(root, id);
                if (emailInput != null) {
                  id = R.id.et_guarantor_name;
                  EditText guarantorNameInput = ViewBindings.findChildViewById(root, id);
                  if (guarantorNameInput != null) {
                    id = R.id.et_guarantor_number;
                    EditText guarantorNumberInput = ViewBindings.findChildViewById(root, id);
                    if (guarantorNumberInput != null) {
                      id = R.id.etImei1;
                      // etImei1 and etImei2 are looked up one after the other. If etImei1 is
                      // absent, etImei2 is never searched, even when it is present.
                      EditText imei1Input = ViewBindings.findChildViewById(root, id);
                      if (imei1Input != null) {
                        id = R.id.etImei2;
                        EditText imei2Input = ViewBindings.findChildViewById(root, id);
                        if (imei2Input != null) {
                          id = R.id.etKeyNumber;
                          EditText keyNumberInput = ViewBindings.findChildViewById(root, id);
                          if (keyNumberInput != null) {
                            id = R.id.etKeyType;
                            EditText keyTypeInput = ViewBindings.findChildViewById(root, id);
                            if (keyTypeInput != null) {
                              id = R.id.etPhone;
                              EditText phoneInput = ViewBindings.findChildViewById(root, id);
                              if (phoneInput != null) {
                                id = R.id.et_serial_number;
                                EditText serialNumberInput = ViewBindings.findChildViewById(root, id);
                                if (serialNumberInput != null) {
                                  id = R.id.etType;
                                  EditText typeInput = ViewBindings.findChildViewById(root, id);
                                  if (typeInput != null) {
                                    id = R.id.etUserName;
                                    // The EditText found for etUserName later fills two fields,
                                    // userNameInput and nameInput.
                                    EditText userNameInput = ViewBindings.findChildViewById(root, id);
                                    if (userNameInput != null) {
                                      id = R.id.fl_singanture_pad;
                                      FrameLayout signaturePadLayout = ViewBindings.findChildViewById(root, id);
                                      if (signaturePadLayout != null) {
                                        id = R.id.imgSignaturePreview;
                                        ImageView signaturePreview = ViewBindings.findChildViewById(root, id);
                                        if (signaturePreview != null) {
                                          id = R.id.imgUserAvatar;
                                          // The assignment expects a ShapeableImageView. The cast
                                          // is checked here, at the call site, so another view
                                          // class at imgUserAvatar throws ClassCastException
                                          // rather than reaching the null check.
                                          ShapeableImageView userAvatar = ViewBindings.findChildViewById(root, id);
                                          if (userAvatar != null) {
                                            id = R.id.ll_emi_consent;
                                            LinearLayout emiConsentLayout = ViewBindings.findChildViewById(root, id);
                                            if (emiConsentLayout != null) {
                                              id = R.id.llImei1;
                                              LinearLayout imei1Layout = ViewBindings.findChildViewById(root, id);
                                              if (imei1Layout != null) {
                                                id = R.id.llImei2;
                                                LinearLayout imei2Layout = ViewBindings.findChildViewById(root, id);
                                                if (imei2Layout != null) {
                                                  id = R.id.ll_user_consent;
                                                  LinearLayout userConsentLayout = ViewBindings.findChildViewById(root, id);
                                                  if (userConsentLayout != null) {
                                                    // The lookups from here to rl_header, and
                                                    // tv_registration_note, tvSignatureHint and
                                                    // tv_terms_conditions further on, are required ids
                                                    // like the rest: any one of them absent ends in the
                                                    // same throw.
                                                    id = R.id.loadingText;
                                                    TextView loadingText = ViewBindings.findChildViewById(root, id);
                                                    if (loadingText != null) {
                                                      id = R.id.profileImageSection;
                                                      // Stored as profileImageLayout; the local keeps the
                                                      // id's name.
                                                      LinearLayout profileImageSection = ViewBindings.findChildViewById(root, id);
                                                      if (profileImageSection != null) {
                                                        id = R.id.progressBar;
                                                        ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
                                                        if (progressBar != null) {
                                                          id = R.id.progressCard;
                                                          CardView progressCard = ViewBindings.findChildViewById(root, id);
                                                          if (progressCard != null) {
                                                            id = R.id.rl_edit_text;
                                                            RelativeLayout rlEditText = ViewBindings.findChildViewById(root, id);
                                                            if (rlEditText != null) {
                                                              id = R.id.rl_header;
                                                              RelativeLayout rlHeader = ViewBindings.findChildViewById(root, id);
                                                              if (rlHeader != null) {
                                                                id = R.id.signatureUploadSection;
                                                                // Stored as signatureUploadLayout.
                                                                LinearLayout signatureUploadSection = ViewBindings.findChildViewById(root, id);
                                                                if (signatureUploadSection != null) {
                                                                  id = R.id.title;
                                                                  // Stored as titleText.
                                                                  TextView title = ViewBindings.findChildViewById(root, id);
                                                                  if (title != null) {
                                                                    id = R.id.tv_brand_title;
                                                                    TextView tvBrandTitle = ViewBindings.findChildViewById(root, id);
                                                                    if (tvBrandTitle != null) {
                                                                      id = R.id.tv_country_code;
                                                                      TextView tvCountryCode = ViewBindings.findChildViewById(root, id);
                                                                      if (tvCountryCode != null) {
                                                                        id = R.id.tv_email_title;
                                                                        TextView tvEmailTitle = ViewBindings.findChildViewById(root, id);
                                                                        if (tvEmailTitle != null) {
                                                                          id = R.id.tvGuarantorName;
                                                                          TextView tvGuarantorName = ViewBindings.findChildViewById(root, id);
                                                                          if (tvGuarantorName != null) {
                                                                            id = R.id.tvGuarantorNumber;
                                                                            TextView tvGuarantorNumber = ViewBindings.findChildViewById(root, id);
                                                                            if (tvGuarantorNumber != null) {
                                                                              id = R.id.tvImei1Title;
                                                                              TextView tvImei1Title = ViewBindings.findChildViewById(root, id);
                                                                              if (tvImei1Title != null) {
                                                                                id = R.id.tvImei2Title;
                                                                                TextView tvImei2Title = ViewBindings.findChildViewById(root, id);
                                                                                if (tvImei2Title != null) {
                                                                                  id = R.id.tv_number_key_title;
                                                                                  TextView tvNumberKeyTitle = ViewBindings.findChildViewById(root, id);
                                                                                  if (tvNumberKeyTitle != null) {
                                                                                    id = R.id.tv_page_title;
                                                                                    TextView tvPageTitle = ViewBindings.findChildViewById(root, id);
                                                                                    if (tvPageTitle != null) {
                                                                                      id = R.id.tv_registration_note;
                                                                                      TextView tvRegistrationNote = ViewBindings.findChildViewById(root, id);
                                                                                      if (tvRegistrationNote != null) {
                                                                                        id = R.id.tvSNo;
                                                                                        // Stored as serialNumberLabel.
                                                                                        TextView tvSNo = ViewBindings.findChildViewById(root, id);
                                                                                        if (tvSNo != null) {
                                                                                          id = R.id.tvSignatureHint;
                                                                                          TextView tvSignatureHint = ViewBindings.findChildViewById(root, id);
                                                                                          if (tvSignatureHint != null) {
                                                                                            id = R.id.tv_terms_conditions;
                                                                                            TextView tvTermsConditions = ViewBindings.findChildViewById(root, id);
                                                                                            if (tvTermsConditions != null) {
                                                                                              id = R.id.tv_type_title;
                                                                                              TextView tvTypeTitle = ViewBindings.findChildViewById(root, id);
                                                                                              if (tvTypeTitle != null) {
                                                                                                id = R.id.tv_upload_signature_title;
                                                                                                TextView tvUploadSignatureTitle = ViewBindings.findChildViewById(root, id);
                                                                                                if (tvUploadSignatureTitle != null) {
                                                                                                // This lookup sits one level deeper than the last,
                                                                                                // so tvAccountType is searched only after
                                                                                                // tv_upload_signature_title is found.
                                                                                                id = R.id.tvAccountType;
                                                                                                TextView tvAccountType = ViewBindings.findChildViewById(root, id);
                                                                                                if (tvAccountType != null) {
                                                                                                  // Reached only when every lookup above returned
                                                                                                  // non-null. The arguments are listed in the
                                                                                                  // constructor's parameter order, and contentLayout
                                                                                                  // is the root cast earlier, so the result always
                                                                                                  // holds the same root in two fields.
                                                                                                  return new RegisterDeviceBinding((ConstraintLayout) root,
                                                                                                      contentLayout, addDeviceButton, scanImei1Icon, scanImei2Icon,
                                                                                                      emiDetailsCheckBox, brandInput, emailInput, guarantorNameInput,
                                                                                                      guarantorNumberInput, imei1Input, imei2Input,
                                                                                                      keyNumberInput, keyTypeInput, phoneInput, serialNumberInput,
                                                                                                      typeInput, userNameInput,
                                                                                                      signaturePadLayout, signaturePreview, userAvatar, emiConsentLayout, imei1Layout, imei2Layout,
                                                                                                      userConsentLayout, profileImageSection, signatureUploadSection,
                                                                                                      title, tvBrandTitle, tvCountryCode, tvEmailTitle, tvGuarantorName, tvGuarantorNumber,
                                                                                                      tvImei1Title, tvImei2Title, tvNumberKeyTitle,
                                                                                                      tvPageTitle, tvSNo, tvTypeTitle, tvUploadSignatureTitle, tvAccountType);
                                                                                                }
                                                                                                }
                                                                                              }
                                                                                            }
                                                                                          }
                                                                                        }
                                                                                      }
                                                                                    }
                                                                                  }
                                                                                }
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a required child view is missing; id holds the one last looked up.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if etImei2 is absent, id was set to R.id.etImei2 just before its lookup. The check
    // that follows fails, control leaves every enclosing block, and the message is "Missing
    // required view with ID: " followed by the full resource name of etImei2 from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
