package broadcast

/** Something that reacts to a broadcast it registered for (UsbPermissionReceiver variant 1). */
interface BroadcastTarget {
    fun onBroadcast()
}
