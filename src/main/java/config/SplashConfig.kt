package config

/** The settings of a server-configured splash; the splash views only hand it on, none of its members is read. */
class SplashConfig
