package app.errorlog

import app.deferred.Task
import deferred.DeferredTask
import identifier.AdIdentifierInfo

/** The advertising identifier as a task, already completed with AdEnvironment's value. */
fun AdEnvironment.getAdvertisingProperties(): Task<AdIdentifierInfo> =
    DeferredTask<AdIdentifierInfo>().apply { trySetResult(advertisingProperties) }

fun AdEnvironment.fetchAdvertisingInfo(): Task<AdIdentifierInfo> = getAdvertisingProperties()
