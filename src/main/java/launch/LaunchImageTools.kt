package launch

/** The launch picture of the standalone Ziwei app; the home keeps a field of it and never sets one. */
class LaunchImageTools
