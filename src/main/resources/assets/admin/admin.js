// The console's own script; Bootstrap's bundle already drives the menus and tabs.
