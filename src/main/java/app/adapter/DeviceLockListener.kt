package app.adapter

/**
 * Receives a row's lock command; DeviceLockClickListener casts it back to DevicesFragment, which
 * sends the command.
 */
interface DeviceLockListener
