package app.errorlog

import app.deferred.Task2
import deferred.DeferredTask
import identifier.AdIdentifierInfo

/** The advertising identifier as a task, already completed with AdEnvironment's value. */
fun AdEnvironment.getAdvertisingProperties(): Task2<AdIdentifierInfo> =
    DeferredTask<AdIdentifierInfo>().apply { trySetResult(advertisingProperties) }

fun AdEnvironment.fetchAdvertisingInfo(): Task2<AdIdentifierInfo> = getAdvertisingProperties()
