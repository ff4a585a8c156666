REINDEX DATABASE dcm_console;
