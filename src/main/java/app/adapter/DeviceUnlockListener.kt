package app.adapter

/**
 * Receives a row's unlock command; DeviceLockClickListener casts it back to DevicesFragment, which
 * sends the command.
 */
interface DeviceUnlockListener
