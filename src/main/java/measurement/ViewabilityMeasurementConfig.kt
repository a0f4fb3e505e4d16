package measurement

/** A viewability goal (ratio, duration, callback); the same as conditions.VisibilityCondition. */
typealias ViewabilityMeasurementConfig = conditions.VisibilityCondition
