/*
 * Constructing it calls createLockManager on the given storage factory and drops the result; items
 * starts null.
 */
package descriptors

import lock.StorageFactory

class ModuleProvider(
        storageManager: StorageFactory,
        samWithReceiverResolvers: List<Nothing>
): AlertDialogBuilder {
    var items: Iterable<Any?>? = null

    init {
        storageManager.createLockManager()
    }
}
