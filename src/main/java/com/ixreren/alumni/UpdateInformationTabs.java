package com.ixreren.alumni;

/**
 * Opened after login when location_form is not "OK"; UpdateInfo takes the same extras
 * (user_id, emailVal, email) and does the job.
 */
public class UpdateInformationTabs extends UpdateInfo {}
