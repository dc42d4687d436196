package com.sellarel.doctor.team.patient.cluster.model;

/**
 * A label that a patient is a member of; the patient's page shows these as cluster items.
 */
public class ClusterMember extends ClusterItem {
}
