/*
 * Supplies objects on demand through produce(), choosing what to build by the variant fixed at
 * construction. Some variants build a view model directly, each with a fresh repository over the
 * client from AppRepositoryProvider. Others return a ProviderFactory wrapping a new
 * ViewModelFactory whose variant points at one of those view model cases, leaving the build to
 * that inner producer. Every call constructs new objects except the default branch, which returns
 * a value held in a static field.
 */
package com.brivatro.retailer.ui.fragment;

import com.brivatro.retailer.data.repository.AddDeviceRepository;
import com.brivatro.retailer.data.repository.CustomerSupportRepository;
import com.brivatro.retailer.data.repository.DeviceRepository;
import com.brivatro.retailer.data.repository.DocumentUploadRepository;
import com.brivatro.retailer.data.repository.HomeRepository;
import com.brivatro.retailer.data.repository.KycRepository;
import com.brivatro.retailer.data.repository.PersonalDetailsRepository;
import com.brivatro.retailer.data.repository.ProfileRepository;
import com.brivatro.retailer.data.repository.TransactionsRepository;
import com.brivatro.retailer.data.repository.UpdateQrRepository;
import com.brivatro.retailer.ui.login.NotificationActivity;
import com.brivatro.retailer.ui.login.QRUpdateActivity;
import com.brivatro.retailer.viewmodel.CustomerSupportActivityViewModel;
import com.brivatro.retailer.viewmodel.DeviceViewModel;
import com.brivatro.retailer.viewmodel.DocumentDetailsViewModel;
import com.brivatro.retailer.viewmodel.HomeViewModel;
import com.brivatro.retailer.viewmodel.KycViewModel;
import com.brivatro.retailer.viewmodel.PersonalDetailsViewModel;
import com.brivatro.retailer.viewmodel.ProfileViewModel;
import com.brivatro.retailer.viewmodel.RegisterDeviceViewModel;
import com.brivatro.retailer.viewmodel.TransactionViewModel;
import com.brivatro.retailer.viewmodel.UpdateQrViewModel;

import api.AppRepositoryProvider;
import api.AuxiliaryClientProvider;
import api.SecondaryClientProvider;
import common.CommonFlags;
import factory.ProviderFactory;
import functions.Producer;
import holders.SharedStateHolder;
import holders.StateHolder;
import stores.ValueStore;

/**
 * Lazily creates view models, their provider factories and a few other
 * shared objects, selected by the variant passed to the constructor.
 */
public final class ViewModelFactory implements Producer {
    /**
     * Fixed for the life of the instance. Values 0 to 23 have their own cases, and anything else
     * falls to the default.
     */
    public final int variant;

    public ViewModelFactory(int i) {
        this.variant = i;
    }

    @Override
    public final Object produce() {
        // Read before the switch for every variant, including those that never use it.
        AppRepositoryProvider appRepositoryProvider = AppRepositoryProvider.instance;
        switch (this.variant) {
            case 0:
                // Variant 0 builds DeviceViewModel directly, and no case here wraps it in a
                // ProviderFactory.
                return new DeviceViewModel(new DeviceRepository(appRepositoryProvider.getInstance()));
            case 1:
                // Wrapper variants and their targets: 1 to 2, 3 to 6, 4 to 5, 7 to 8, 9 to 10, 12
                // to 11, 14 to 13, 15 to 16, 17 to 18 and 19 to 20. Changing a target number
                // changes which view model that wrapper yields.
                return new ProviderFactory(new ViewModelFactory(2));
            case 2:
                return new DocumentDetailsViewModel(new DocumentUploadRepository(appRepositoryProvider.getInstance()));
            case 3:
                return new ProviderFactory(new ViewModelFactory(6));
            case 4:
                return new ProviderFactory(new ViewModelFactory(5));
            case 5:
                return new CustomerSupportActivityViewModel(new CustomerSupportRepository(appRepositoryProvider.getInstance()));
            case 6:
                return new HomeViewModel(new HomeRepository(appRepositoryProvider.getInstance()));
            case 7:
                return new ProviderFactory(new ViewModelFactory(8));
            case 8:
                return new KycViewModel(new KycRepository(appRepositoryProvider.getInstance()));
            case 9:
                return new ProviderFactory(new ViewModelFactory(10));
            case 10:
                // The only repository here that also gets clients from SecondaryClientProvider and
                // AuxiliaryClientProvider besides the main one.
                return new PersonalDetailsViewModel(new PersonalDetailsRepository(appRepositoryProvider.getInstance(),
                        SecondaryClientProvider.instance.getInstance(), AuxiliaryClientProvider.instance.getInstance()));
            case 11:
                return new ProfileViewModel(new ProfileRepository(appRepositoryProvider.getInstance()));
            case 12:
                return new ProviderFactory(new ViewModelFactory(11));
            case 13:
                return new RegisterDeviceViewModel(new AddDeviceRepository(appRepositoryProvider.getInstance()));
            case 14:
                return new ProviderFactory(new ViewModelFactory(13));
            case 15:
                return new ProviderFactory(new ViewModelFactory(16));
            case 16:
                // Variants 16 and 18 build the same kind of TransactionViewModel, so wrappers 15
                // and 17 yield the same kind of object.
                return new TransactionViewModel(new TransactionsRepository(appRepositoryProvider.getInstance()));
            case 17:
                {
                    int i = NotificationActivity.stableMarker;
                    return new ProviderFactory(new ViewModelFactory(18));
                }
            case 18:
                {
                    int i = NotificationActivity.stableMarker;
                    return new TransactionViewModel(new TransactionsRepository(appRepositoryProvider.getInstance()));
                }
            case 19:
                {
                    int i = QRUpdateActivity.stableMarker;
                    return new ProviderFactory(new ViewModelFactory(20));
                }
            case 20:
                {
                    int i = QRUpdateActivity.stableMarker;
                    return new UpdateQrViewModel(new UpdateQrRepository(appRepositoryProvider.getInstance()));
                }
            case 21:
                // Variants 21 to 23 build new holder and store objects that take no repository.
                return new StateHolder();
            case 22:
                return new ValueStore();
            case 23:
                return new SharedStateHolder();
            default:
                {
                    int i = CommonFlags.stableMarker;
                    // Unlike every other case, this reads a static field instead of constructing a
                    // new object on each call.
                    return s9.h_2.a;
                }
        }
    }
}
