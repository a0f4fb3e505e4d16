// Placeholder for the measurement script the ad code injects into web views.
