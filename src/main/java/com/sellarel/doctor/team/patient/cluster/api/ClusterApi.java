/*
 * Static wrappers that turn the MemberApi calls for member labels, member groups and group members
 * into Observables with NetworkClient's shared transformer applied. Each public method asks
 * getService for a proxy and forwards its arguments unchanged. It returns the composed stream
 * without subscribing to it. No state is kept between calls, so the methods can be called in any
 * order.
 */
package com.sellarel.doctor.team.patient.cluster.api;

import com.sellarel.doctor.api.MemberApi;
import com.sellarel.doctor.team.patient.cluster.model.ClusterGroup;
import com.sellarel.doctor.team.patient.cluster.model.ClusterItem;
import com.sellarel.doctor.team.patient.cluster.model.MemberLabel;
import com.sellarel.framework.network.NetworkClient;
import com.sellarel.framework.task.ApiResult;

import java.util.List;

import rx.Observable;

/**
 * 集群接口
 */
public class ClusterApi {

	/**
	 * 返回远程服务代理
	 */
	private static MemberApi getService() {
		// Called once per public method, so every request asks NetworkClient to create the
		// MemberApi service again.
		MemberApi service = NetworkClient.createService(MemberApi.class);
		return service;
	}

	public static Observable<List<MemberLabel>> fetchClusterItems(String accessToken, int clinicId, String toUserSyncid) {
		// Looks up the labels for one member by clinic id and the target user's sync id. Composing
		// the transformer gives every method here the same post-processing.
		return getService().getMemberLabels(accessToken, clinicId, toUserSyncid).compose(NetworkClient.transformer());
	}

	public static Observable<ApiResult> updateCluster(String accessToken, int clinicsyncId, String clientsyncid, String customTag, String labelId) {
		// The clinic id is an int, while the client id, custom tag and label id are strings,
		// passed to setMemberLabel in that order.
		return getService().setMemberLabel(accessToken, clinicsyncId, clientsyncid, customTag, labelId).compose(NetworkClient.transformer());
	}

	public static Observable<List<ClusterItem>> fetchClusterMembers(String accessToken, int syncid, String packageName) {
		// The result uses the top-level model ClusterItem, not the nested
		// ClusterGroup.ClusterItem.
		return getService().getMemberGroups(accessToken, syncid, packageName).compose(NetworkClient.transformer());
	}

	public static Observable<ApiResult> addClusterMember(String accessToken, int syncid, String clinicsyncid, String customTag) {
		return getService().setMemberGroup(accessToken, syncid, clinicsyncid, customTag).compose(NetworkClient.transformer());
	}

	public static Observable<List<ClusterGroup>> fetchClusterGroups(String accessToken, int clinicId) {
		return getService().getProfileLabels(accessToken, clinicId).compose(NetworkClient.transformer());
	}

	public static Observable<List<ClusterGroup.ClusterItem>> fetchClusterGroupItems(String accessToken, int serviceId) {
		// The int service id is boxed explicitly before being passed to getGroupMembers. The list
		// holds the nested ClusterGroup.ClusterItem type, which differs from the top-level
		// ClusterItem that fetchClusterMembers returns.
		return getService().getGroupMembers(accessToken, Integer.valueOf(serviceId)).compose(NetworkClient.transformer());
	}
}
