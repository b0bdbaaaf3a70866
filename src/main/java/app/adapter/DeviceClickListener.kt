package app.adapter

/**
 * The host of a DeviceListAdapter (DevicesFragment). Row taps reach it through the row helpers
 * (DetailActionClickListener 10 opens the device, DeviceActionClickListener previews the selfie),
 * which cast it back to the fragment.
 */
interface DeviceClickListener
