/*
 * Gson-mapped model of a grouped member list: a package name with a list of labelled clusters,
 * each holding a count and its users. Clusters and users also carry a selected flag that can be
 * changed after parsing, since setSelected is the only setter. ClusterItem and ClusterUser are
 * inner, non-static classes, so each instance belongs to an enclosing object. Users compare equal
 * by sync id alone.
 */
package com.sellarel.doctor.team.patient.cluster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 分组数据模型
 */
public class ClusterGroup implements Serializable {

	/**
	 * 类簇名称
	 */
	@SerializedName("package")
	private String			packageName;

	/**
	 * Filled from the JSON "list" array. It stays null when that key is absent.
	 */
	@SerializedName("list")
	private List<ClusterItem>	clusters;

	public String getPackageName() {
		return packageName;
	}

	public List<ClusterItem> getClusters() {
		return clusters;
	}

	/**
	 * 子单元模型
	 */
	public class ClusterItem implements Serializable {

		/**
		 * Selection state for the screen. Unlike the other fields, it has no SerializedName
		 * annotation.
		 */
		private boolean				selected;

		@SerializedName("label")
		private String				label;

		/**
		 * Boxed Integer, so getCount returns null when the JSON has no count; unboxing it directly
		 * would then throw.
		 */
		@SerializedName("count")
		private Integer				count;

		@SerializedName("users")
		private List<ClusterUser>	users;

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public String getLabel() {
			return label;
		}

		public Integer getCount() {
			return count;
		}

		public List<ClusterUser> getUsers() {
			return users;
		}

		/**
		 * 用户属性
		 */
		public class ClusterUser implements Serializable {

			/**
			 * Per-user selection flag, separate from the cluster's own selected flag.
			 */
			private boolean		selected;

			@SerializedName("syncid")
			private Integer		syncId;

			@SerializedName("nickname")
			private String		nickname;

			@SerializedName("avatar")
			private String		avatar;

			/**
			 * Kept as the raw JSON string; nothing here converts it to a boolean.
			 */
			@SerializedName("service_iscare")
			private String		serviceIsCare;

			public boolean isSelected() {
				return selected;
			}

			public void setSelected(boolean selected) {
				this.selected = selected;
			}

			public Integer getSyncId() {
				return syncId;
			}

			public String getNickname() {
				return nickname;
			}

			public String getAvatar() {
				return avatar;
			}

			public String getServiceIsCare() {
				return serviceIsCare;
			}

			@Override
			public boolean equals(Object o) {
				if (o instanceof ClusterUser) {
					ClusterUser temp = (ClusterUser) o;
					// Two users are equal only when both sync ids are non-null and equal. Name,
					// avatar and the selected flag are ignored, and a user whose syncId is null
					// equals no object, not even itself.
					return temp.getSyncId() != null && syncId != null && temp.getSyncId().equals(syncId);
				}
				return false;
			}
		}
	}
}
