/*
 * Maps Android layout resources to their binding classes for the data binding runtime in package
 * android.databinding. getLayoutId turns a root view's tag string, such as
 * "layout/activity_main_0", into an R.layout id. getDataBinder(DataBindingComponent, View, int)
 * turns that id and the same root view into a ViewDataBinding by calling the matching class's
 * static bind. convertBrIdToString turns a numeric BR id back into its field name. The class holds
 * no instance state, and the BR name table lives in a nested holder class that is set up on first
 * use; an unknown tag gives 0, an unknown layout id gives null, and an out-of-range BR id gives
 * null.
 */
package android.databinding;

import android.view.View;

import com.sellarel.doctor.kidney.R;

/**
 * Package-private, so only code in package android.databinding can create or call it. The three
 * lookups share no mutable state and can be called in any order. getDataBinder(…, View, int) is
 * meant to receive the layout id that getLayoutId produced from the same view's tag, because the
 * id alone decides which binding class is applied to the view.
 */
class DataBinderMapper {
  /**
   * Package-visible constant 16, fixed at compile time. Because it is a static final int set from
   * a literal, Java inlines the value into any code that reads it, so changing it here reaches
   * only readers that are recompiled together with this class.
   */
  final static int TARGET_MIN_SDK = 16;

  /**
   * Takes no arguments and sets nothing. The class has no instance fields, so no call on one
   * instance can change what a later call returns, and two instances behave the same.
   */
  public DataBinderMapper() {
  }

  /**
   * Builds the binding for one root view whose layout resource id is already known, such as the
   * value getLayoutId produces from that view's tag. The id selects one case, and that case's
   * binding class receives the same view and bindingComponent through its static bind; the result
   * is returned unchanged. bindingComponent is passed along without being read here, so a null
   * component reaches bind as null. For example, R.layout.activity_login returns
   * ActivityLoginBinding.bind(view, bindingComponent). An id with no case, including the 0 from a
   * failed tag lookup, falls out of the switch and yields null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Every case label is an R.layout constant, and Java rejects a switch with two equal constant
    // labels, so the build itself guarantees that no two listed layouts share an id and that each
    // id leads to exactly one binding class. Every case returns, so control never falls through
    // from one layout's case into its neighbour's.
    switch(layoutId) {
                // Binding class names mostly follow the layout file name in camel case with a
                // Binding suffix, but not all do: activity_about_our binds through
                // AboutOurBinding, without the Activity prefix. When adding or renaming a layout,
                // take the class name that the binding package actually declares rather than
                // deriving it from the resource name.
                case  R.layout.activity_about_our:
                    return com.sellarel.doctor.kidney.binding.AboutOurBinding.bind(view, bindingComponent);
                case  R.layout.activity_add_doctor:
                    return com.sellarel.doctor.kidney.binding.ActivityAddDoctorBinding.bind(view, bindingComponent);
                // activity_add_karte_container and fragment_add_karte_container are separate
                // layouts with separate ids and separate classes, ActivityAddKarteContainerBinding
                // here and FragmentAddKarteContainerBinding among the fragment cases. A view
                // inflated from one layout must not be looked up with the other's id, since only
                // the id chooses which class binds the view.
                case  R.layout.activity_add_karte_container:
                    return com.sellarel.doctor.kidney.binding.ActivityAddKarteContainerBinding.bind(view, bindingComponent);
                // activity_add_team_select, activity_team_select and item_team_select are three
                // different ids bound to three different classes; the last two drop or keep the
                // prefix differently, becoming TeamSelectBinding and ItemTeamSelectBinding.
                case  R.layout.activity_add_team_select:
                    return com.sellarel.doctor.kidney.binding.ActivityAddTeamSelectBinding.bind(view, bindingComponent);
                // activity_add_use_drug and activity_add_use_drug_detail differ only by a suffix.
                // The switch matches whole ids, not name prefixes, so each needs its own case, and
                // the longer name never falls back to the shorter one's binding.
                case  R.layout.activity_add_use_drug:
                    return com.sellarel.doctor.kidney.binding.ActivityAddUseDrugBinding.bind(view, bindingComponent);
                case  R.layout.activity_add_use_drug_detail:
                    return com.sellarel.doctor.kidney.binding.ActivityAddUseDrugDetailBinding.bind(view, bindingComponent);
                case  R.layout.activity_alinic_msg:
                    return com.sellarel.doctor.kidney.binding.ActivityAlinicMsgBinding.bind(view, bindingComponent);
                case  R.layout.activity_alinic_sheet:
                    return com.sellarel.doctor.kidney.binding.ActivityAlinicSheetBinding.bind(view, bindingComponent);
                case  R.layout.activity_alipay:
                    return com.sellarel.doctor.kidney.binding.ActivityAlipayBinding.bind(view, bindingComponent);
                case  R.layout.activity_apply_add_team:
                    return com.sellarel.doctor.kidney.binding.ActivityApplyAddTeamBinding.bind(view, bindingComponent);
                case  R.layout.activity_apply_reason:
                    return com.sellarel.doctor.kidney.binding.ActivityApplyReasonBinding.bind(view, bindingComponent);
                case  R.layout.activity_atrial_fibrillation_manage:
                    return com.sellarel.doctor.kidney.binding.ActivityAtrialFibrillationManageBinding.bind(view, bindingComponent);
                case  R.layout.activity_atrial_fibrillation_manage_edit:
                    return com.sellarel.doctor.kidney.binding.ActivityAtrialFibrillationManageEditBinding.bind(view, bindingComponent);
                case  R.layout.activity_bank_card:
                    return com.sellarel.doctor.kidney.binding.ActivityBankCardBinding.bind(view, bindingComponent);
                case  R.layout.activity_bill:
                    return com.sellarel.doctor.kidney.binding.ActivityBillBinding.bind(view, bindingComponent);
                case  R.layout.activity_blood_pressure_type_select:
                    return com.sellarel.doctor.kidney.binding.ActivityBloodPressureTypeSelectBinding.bind(view, bindingComponent);
                case  R.layout.activity_bulletin:
                    return com.sellarel.doctor.kidney.binding.ActivityBulletinBinding.bind(view, bindingComponent);
                case  R.layout.activity_bulletin_detail:
                    return com.sellarel.doctor.kidney.binding.ActivityBulletinDetailBinding.bind(view, bindingComponent);
                case  R.layout.activity_call:
                    return com.sellarel.doctor.kidney.binding.ActivityCallBinding.bind(view, bindingComponent);
                // The resource is named activity_checklist_input, but its class is
                // ActivityCheckListInputBinding, with a capital L. The class name comes from the
                // binding package, not from the file name, so a search for
                // ActivityChecklistInputBinding finds nothing.
                case  R.layout.activity_checklist_input:
                    return com.sellarel.doctor.kidney.binding.ActivityCheckListInputBinding.bind(view, bindingComponent);
                // activity_choose_cluster, activity_more_cluster and item_choose_cluster all
                // concern clusters but are unrelated as far as this mapper goes: each is matched
                // by its own id and bound by its own class.
                case  R.layout.activity_choose_cluster:
                    return com.sellarel.doctor.kidney.binding.ActivityChooseClusterBinding.bind(view, bindingComponent);
                case  R.layout.activity_choose_patient:
                    return com.sellarel.doctor.kidney.binding.ActivityChoosePatientBinding.bind(view, bindingComponent);
                case  R.layout.activity_cluster_create:
                    return com.sellarel.doctor.kidney.binding.ActivityClusterCreateBinding.bind(view, bindingComponent);
                case  R.layout.activity_cluster_details:
                    return com.sellarel.doctor.kidney.binding.ActivityClusterDetailsBinding.bind(view, bindingComponent);
                case  R.layout.activity_cluster_manager:
                    return com.sellarel.doctor.kidney.binding.ActivityClusterManagerBinding.bind(view, bindingComponent);
                case  R.layout.activity_cluster_name:
                    return com.sellarel.doctor.kidney.binding.ActivityClusterNameBinding.bind(view, bindingComponent);
                // activity_commit_success_create_team and activity_commit_successfully are
                // separate resources despite the shared start; the switch compares ids, so the
                // shared start has no effect on matching.
                case  R.layout.activity_commit_success_create_team:
                    return com.sellarel.doctor.kidney.binding.ActivityCommitSuccessCreateTeamBinding.bind(view, bindingComponent);
                case  R.layout.activity_commit_successfully:
                    return com.sellarel.doctor.kidney.binding.ActivityCommitSuccessfullyBinding.bind(view, bindingComponent);
                case  R.layout.activity_complete_patient_info:
                    return com.sellarel.doctor.kidney.binding.ActivityCompletePatientInfoBinding.bind(view, bindingComponent);
                case  R.layout.activity_coupon_present:
                    return com.sellarel.doctor.kidney.binding.ActivityCouponPresentBinding.bind(view, bindingComponent);
                case  R.layout.activity_coupon_setting:
                    return com.sellarel.doctor.kidney.binding.ActivityCouponSettingBinding.bind(view, bindingComponent);
                case  R.layout.activity_create_doctor:
                    return com.sellarel.doctor.kidney.binding.ActivityCreateDoctorBinding.bind(view, bindingComponent);
                case  R.layout.activity_create_team:
                    return com.sellarel.doctor.kidney.binding.ActivityCreateTeamBinding.bind(view, bindingComponent);
                case  R.layout.activity_custom_check_add:
                    return com.sellarel.doctor.kidney.binding.ActivityCustomCheckAddBinding.bind(view, bindingComponent);
                case  R.layout.activity_doctor_authentication:
                    return com.sellarel.doctor.kidney.binding.ActivityDoctorAuthenticationBinding.bind(view, bindingComponent);
                case  R.layout.activity_doctor_info:
                    return com.sellarel.doctor.kidney.binding.ActivityDoctorInfoBinding.bind(view, bindingComponent);
                case  R.layout.activity_drug_manager:
                    return com.sellarel.doctor.kidney.binding.ActivityDrugManagerBinding.bind(view, bindingComponent);
                case  R.layout.activity_drug_qrcode:
                    return com.sellarel.doctor.kidney.binding.ActivityDrugQrcodeBinding.bind(view, bindingComponent);
                case  R.layout.activity_drug_search:
                    return com.sellarel.doctor.kidney.binding.ActivityDrugSearchBinding.bind(view, bindingComponent);
                case  R.layout.activity_face_container:
                    return com.sellarel.doctor.kidney.binding.ActivityFaceContainerBinding.bind(view, bindingComponent);
                // The four activity_follow_up_plan_* layouts (commit, create, edit and list) each
                // get their own binding class. Passing the create id for a view inflated from the
                // edit layout returns a create binding that is applied to the edit view.
                case  R.layout.activity_follow_up_plan_commit:
                    return com.sellarel.doctor.kidney.binding.ActivityFollowUpPlanCommitBinding.bind(view, bindingComponent);
                case  R.layout.activity_follow_up_plan_create:
                    return com.sellarel.doctor.kidney.binding.ActivityFollowUpPlanCreateBinding.bind(view, bindingComponent);
                case  R.layout.activity_follow_up_plan_edit:
                    return com.sellarel.doctor.kidney.binding.ActivityFollowUpPlanEditBinding.bind(view, bindingComponent);
                case  R.layout.activity_follow_up_plan_list:
                    return com.sellarel.doctor.kidney.binding.ActivityFollowUpPlanListBinding.bind(view, bindingComponent);
                case  R.layout.activity_follow_up_questionnaire_list:
                    return com.sellarel.doctor.kidney.binding.ActivityFollowUpQuestionnaireListBinding.bind(view, bindingComponent);
                case  R.layout.activity_follow_up_record:
                    return com.sellarel.doctor.kidney.binding.ActivityFollowUpRecordBinding.bind(view, bindingComponent);
                case  R.layout.activity_food_detail:
                    return com.sellarel.doctor.kidney.binding.ActivityFoodDetailBinding.bind(view, bindingComponent);
                case  R.layout.activity_food_list:
                    return com.sellarel.doctor.kidney.binding.ActivityFoodListBinding.bind(view, bindingComponent);
                case  R.layout.activity_food_search:
                    return com.sellarel.doctor.kidney.binding.ActivityFoodSearchBinding.bind(view, bindingComponent);
                // Names such as activity_frogot_password are used exactly as the resource and
                // class declare them. Renaming the layout file changes its R.layout field and its
                // binding class together, and both this case and the matching tag case in
                // getLayoutId have to change with it.
                case  R.layout.activity_frogot_password:
                    return com.sellarel.doctor.kidney.binding.ActivityFrogotPasswordBinding.bind(view, bindingComponent);
                case  R.layout.activity_hemodialysis_recipe_history_detail:
                    return com.sellarel.doctor.kidney.binding.ActivityHemodialysisRecipeHistoryDetailBinding.bind(view, bindingComponent);
                case  R.layout.activity_income_detail:
                    return com.sellarel.doctor.kidney.binding.ActivityIncomeDetailBinding.bind(view, bindingComponent);
                case  R.layout.activity_info_enlarge:
                    return com.sellarel.doctor.kidney.binding.ActivityInfoEnlargeBinding.bind(view, bindingComponent);
                case  R.layout.activity_intelligent_cluster_patient_list:
                    return com.sellarel.doctor.kidney.binding.ActivityIntelligentClusterPatientListBinding.bind(view, bindingComponent);
                case  R.layout.activity_join_validation:
                    return com.sellarel.doctor.kidney.binding.ActivityJoinValidationBinding.bind(view, bindingComponent);
                case  R.layout.activity_karte:
                    return com.sellarel.doctor.kidney.binding.ActivityKarteBinding.bind(view, bindingComponent);
                case  R.layout.activity_login:
                    return com.sellarel.doctor.kidney.binding.ActivityLoginBinding.bind(view, bindingComponent);
                // activity_main goes through the same path as every other layout: its tag case in
                // getLayoutId yields R.layout.activity_main, and this case turns that id into
                // ActivityMainBinding. Nothing in the mapper gives it priority, and where a case
                // sits in the switch has no effect on which one matches.
                case  R.layout.activity_main:
                    return com.sellarel.doctor.kidney.binding.ActivityMainBinding.bind(view, bindingComponent);
                case  R.layout.activity_more_cluster:
                    return com.sellarel.doctor.kidney.binding.ActivityMoreClusterBinding.bind(view, bindingComponent);
                case  R.layout.activity_msg_center:
                    return com.sellarel.doctor.kidney.binding.ActivityMsgCenterBinding.bind(view, bindingComponent);
                case  R.layout.activity_patient_active:
                    return com.sellarel.doctor.kidney.binding.ActivityPatientActiveBinding.bind(view, bindingComponent);
                case  R.layout.activity_patient_checklist_container:
                    return com.sellarel.doctor.kidney.binding.ActivityPatientChecklistContainerBinding.bind(view, bindingComponent);
                case  R.layout.activity_patient_error:
                    return com.sellarel.doctor.kidney.binding.ActivityPatientErrorBinding.bind(view, bindingComponent);
                // activity_patient_new_user and item_patient_new_user are two layouts, one for a
                // screen and one for a row, with ActivityPatientNewUserBinding and
                // ItemPatientNewUserBinding respectively.
                case  R.layout.activity_patient_new_user:
                    return com.sellarel.doctor.kidney.binding.ActivityPatientNewUserBinding.bind(view, bindingComponent);
                case  R.layout.activity_patient_personal_info:
                    return com.sellarel.doctor.kidney.binding.ActivityPatientPersonalInfoBinding.bind(view, bindingComponent);
                // activity_patient_verify and item_patient_varify are spelled differently. Each
                // spelling appears identically in its R.layout field, class name and tag string,
                // so changing the spelling in only one of those places breaks the link.
                case  R.layout.activity_patient_verify:
                    return com.sellarel.doctor.kidney.binding.ActivityPatientVerifyBinding.bind(view, bindingComponent);
                // activity_personal_info, activity_personal_info_modify and
                // activity_personal_info_new are three distinct ids; the suffixes are part of each
                // resource name, not variants chosen at run time.
                case  R.layout.activity_personal_info:
                    return com.sellarel.doctor.kidney.binding.ActivityPersonalInfoBinding.bind(view, bindingComponent);
                case  R.layout.activity_personal_info_modify:
                    return com.sellarel.doctor.kidney.binding.ActivityPersonalInfoModifyBinding.bind(view, bindingComponent);
                case  R.layout.activity_personal_info_new:
                    return com.sellarel.doctor.kidney.binding.ActivityPersonalInfoNewBinding.bind(view, bindingComponent);
                case  R.layout.activity_profile_list:
                    return com.sellarel.doctor.kidney.binding.ActivityProfileListBinding.bind(view, bindingComponent);
                case  R.layout.activity_propaganda:
                    return com.sellarel.doctor.kidney.binding.ActivityPropagandaBinding.bind(view, bindingComponent);
                case  R.layout.activity_qr_drug_search:
                    return com.sellarel.doctor.kidney.binding.ActivityQrDrugSearchBinding.bind(view, bindingComponent);
                case  R.layout.activity_questionnaire:
                    return com.sellarel.doctor.kidney.binding.ActivityQuestionnaireBinding.bind(view, bindingComponent);
                case  R.layout.activity_questionnaire_edit:
                    return com.sellarel.doctor.kidney.binding.ActivityQuestionnaireEditBinding.bind(view, bindingComponent);
                case  R.layout.activity_read_card_setting:
                    return com.sellarel.doctor.kidney.binding.ActivityReadCardSettingBinding.bind(view, bindingComponent);
                // activity_register, activity_register_personal_edit and
                // activity_register_personalinfo differ in how their suffixes are spelled, one
                // with an underscore before edit and one with personalinfo run together. Both
                // forms carry through unchanged to ActivityRegisterPersonalEditBinding and
                // ActivityRegisterPersonalinfoBinding.
                case  R.layout.activity_register:
                    return com.sellarel.doctor.kidney.binding.ActivityRegisterBinding.bind(view, bindingComponent);
                case  R.layout.activity_register_personal_edit:
                    return com.sellarel.doctor.kidney.binding.ActivityRegisterPersonalEditBinding.bind(view, bindingComponent);
                case  R.layout.activity_register_personalinfo:
                    return com.sellarel.doctor.kidney.binding.ActivityRegisterPersonalinfoBinding.bind(view, bindingComponent);
                case  R.layout.activity_schedule_table:
                    return com.sellarel.doctor.kidney.binding.ActivityScheduleTableBinding.bind(view, bindingComponent);
                case  R.layout.activity_schedule_table_setting:
                    return com.sellarel.doctor.kidney.binding.ActivityScheduleTableSettingBinding.bind(view, bindingComponent);
                case  R.layout.activity_search_education:
                    return com.sellarel.doctor.kidney.binding.ActivitySearchEducationBinding.bind(view, bindingComponent);
                case  R.layout.activity_search_team:
                    return com.sellarel.doctor.kidney.binding.ActivitySearchTeamBinding.bind(view, bindingComponent);
                case  R.layout.activity_select_income:
                    return com.sellarel.doctor.kidney.binding.ActivitySelectIncomeBinding.bind(view, bindingComponent);
                case  R.layout.activity_select_patient:
                    return com.sellarel.doctor.kidney.binding.ActivitySelectPatientBinding.bind(view, bindingComponent);
                case  R.layout.activity_select_team_experts:
                    return com.sellarel.doctor.kidney.binding.ActivitySelectTeamExpertsBinding.bind(view, bindingComponent);
                // activity_send_message_group and activity_send_message_group_select are separate
                // screens as far as this switch goes; binding one view with the other's id yields
                // the other class.
                case  R.layout.activity_send_message_group:
                    return com.sellarel.doctor.kidney.binding.ActivitySendMessageGroupBinding.bind(view, bindingComponent);
                case  R.layout.activity_send_message_group_select:
                    return com.sellarel.doctor.kidney.binding.ActivitySendMessageGroupSelectBinding.bind(view, bindingComponent);
                case  R.layout.activity_service_item:
                    return com.sellarel.doctor.kidney.binding.ActivityServiceItemBinding.bind(view, bindingComponent);
                case  R.layout.activity_service_suspend:
                    return com.sellarel.doctor.kidney.binding.ActivityServiceSuspendBinding.bind(view, bindingComponent);
                case  R.layout.activity_setting:
                    return com.sellarel.doctor.kidney.binding.ActivitySettingBinding.bind(view, bindingComponent);
                // activity_setting_forgot_pwd is a different layout from activity_frogot_password
                // above, with a different class, ActivitySettingForgotPwdBinding.
                case  R.layout.activity_setting_forgot_pwd:
                    return com.sellarel.doctor.kidney.binding.ActivitySettingForgotPwdBinding.bind(view, bindingComponent);
                case  R.layout.activity_setting_service_clause:
                    return com.sellarel.doctor.kidney.binding.ActivitySettingServiceClauseBinding.bind(view, bindingComponent);
                case  R.layout.activity_slinic_setting:
                    return com.sellarel.doctor.kidney.binding.ActivitySlinicSettingBinding.bind(view, bindingComponent);
                case  R.layout.activity_standard_message_list:
                    return com.sellarel.doctor.kidney.binding.ActivityStandardMessageListBinding.bind(view, bindingComponent);
                // From here down to activity_tel_consent, the layouts are named activity_team_* or
                // activity_tel_consent, yet every class in this block drops the Activity prefix:
                // TeamHomepageBinding, TeamInfoEditBinding and so on, down to TelConsentBinding.
                // The rule of deriving the class from the file name does not hold for this block.
                case  R.layout.activity_team_homepage:
                    return com.sellarel.doctor.kidney.binding.TeamHomepageBinding.bind(view, bindingComponent);
                case  R.layout.activity_team_info_edit:
                    return com.sellarel.doctor.kidney.binding.TeamInfoEditBinding.bind(view, bindingComponent);
                case  R.layout.activity_team_introduce:
                    return com.sellarel.doctor.kidney.binding.TeamIntroduceBinding.bind(view, bindingComponent);
                case  R.layout.activity_team_member:
                    return com.sellarel.doctor.kidney.binding.TeamMemberBinding.bind(view, bindingComponent);
                case  R.layout.activity_team_patient:
                    return com.sellarel.doctor.kidney.binding.TeamPatientBinding.bind(view, bindingComponent);
                // activity_team_patient_now_measure and item_team_patient_now_measure share most
                // of their name but are distinct ids. The activity binds to
                // TeamPatientNowMeasureBinding and the item binds to EcgPatientItemBinding, so the
                // two are not interchangeable.
                case  R.layout.activity_team_patient_now_measure:
                    return com.sellarel.doctor.kidney.binding.TeamPatientNowMeasureBinding.bind(view, bindingComponent);
                case  R.layout.activity_team_select:
                    return com.sellarel.doctor.kidney.binding.TeamSelectBinding.bind(view, bindingComponent);
                case  R.layout.activity_team_setting:
                    return com.sellarel.doctor.kidney.binding.TeamSettingBinding.bind(view, bindingComponent);
                case  R.layout.activity_tel_consent:
                    return com.sellarel.doctor.kidney.binding.TelConsentBinding.bind(view, bindingComponent);
                // Naming returns to the Activity prefix with activity_validation_detail and
                // activity_wechat, the last two activity_* layouts in this switch.
                case  R.layout.activity_validation_detail:
                    return com.sellarel.doctor.kidney.binding.ActivityValidationDetailBinding.bind(view, bindingComponent);
                case  R.layout.activity_wechat:
                    return com.sellarel.doctor.kidney.binding.ActivityWechatBinding.bind(view, bindingComponent);
                // The dialog_* layouts follow the camel-case rule directly. For example,
                // dialog_fragment_qrcode becomes DialogFragmentQrcodeBinding, with only the first
                // letter of each underscore-separated word capitalised.
                case  R.layout.dialog_complete_team_info:
                    return com.sellarel.doctor.kidney.binding.DialogCompleteTeamInfoBinding.bind(view, bindingComponent);
                case  R.layout.dialog_create_team:
                    return com.sellarel.doctor.kidney.binding.DialogCreateTeamBinding.bind(view, bindingComponent);
                case  R.layout.dialog_fragment_qrcode:
                    return com.sellarel.doctor.kidney.binding.DialogFragmentQrcodeBinding.bind(view, bindingComponent);
                // Four doctor_team_list_* layouts (auditing, consultation, empty and item) each
                // have their own class. Binding a view with a sibling layout's id returns that
                // sibling's class, not one that fits the view.
                case  R.layout.doctor_team_list_auditing:
                    return com.sellarel.doctor.kidney.binding.DoctorTeamListAuditingBinding.bind(view, bindingComponent);
                case  R.layout.doctor_team_list_consultation:
                    return com.sellarel.doctor.kidney.binding.DoctorTeamListConsultationBinding.bind(view, bindingComponent);
                case  R.layout.doctor_team_list_empty:
                    return com.sellarel.doctor.kidney.binding.DoctorTeamListEmptyBinding.bind(view, bindingComponent);
                case  R.layout.doctor_team_list_item:
                    return com.sellarel.doctor.kidney.binding.DoctorTeamListItemBinding.bind(view, bindingComponent);
                case  R.layout.edition_list_item:
                    return com.sellarel.doctor.kidney.binding.EditionListItemBinding.bind(view, bindingComponent);
                // The fragment_* layouts start here and run to fragment_voice_dialog. They are
                // bound exactly like activity layouts, since getDataBinder has one code path
                // whatever kind of screen the root view belongs to.
                case  R.layout.fragment_accept_face:
                    return com.sellarel.doctor.kidney.binding.FragmentAcceptFaceBinding.bind(view, bindingComponent);
                case  R.layout.fragment_add_finger_karte:
                    return com.sellarel.doctor.kidney.binding.FragmentAddFingerKarteBinding.bind(view, bindingComponent);
                case  R.layout.fragment_add_karte_container:
                    return com.sellarel.doctor.kidney.binding.FragmentAddKarteContainerBinding.bind(view, bindingComponent);
                case  R.layout.fragment_add_use_drug:
                    return com.sellarel.doctor.kidney.binding.FragmentAddUseDrugBinding.bind(view, bindingComponent);
                case  R.layout.fragment_address:
                    return com.sellarel.doctor.kidney.binding.FragmentAddressBinding.bind(view, bindingComponent);
                case  R.layout.fragment_adjust_use_drug:
                    return com.sellarel.doctor.kidney.binding.FragmentAdjustUseDrugBinding.bind(view, bindingComponent);
                case  R.layout.fragment_bulletin_bottom_sheet_dialog:
                    return com.sellarel.doctor.kidney.binding.FragmentBulletinBottomSheetDialogBinding.bind(view, bindingComponent);
                // fragment_accept_face, fragment_cancel_face and fragment_refuse_face, like
                // fragment_tel_accept and fragment_tel_refuse further down, are separate layouts
                // with separate classes; none is a state of another.
                case  R.layout.fragment_cancel_face:
                    return com.sellarel.doctor.kidney.binding.FragmentCancelFaceBinding.bind(view, bindingComponent);
                case  R.layout.fragment_custom_check_add:
                    return com.sellarel.doctor.kidney.binding.FragmentCustomCheckAddBinding.bind(view, bindingComponent);
                case  R.layout.fragment_doctor_team_manage:
                    return com.sellarel.doctor.kidney.binding.FragmentDoctorTeamManageBinding.bind(view, bindingComponent);
                // fragment_drug_catery keeps its spelling in the R.layout field, in the class name
                // FragmentDrugCateryBinding and in its tag in getLayoutId, where a lookup succeeds
                // only on an exact character match.
                case  R.layout.fragment_drug_catery:
                    return com.sellarel.doctor.kidney.binding.FragmentDrugCateryBinding.bind(view, bindingComponent);
                case  R.layout.fragment_early_warning:
                    return com.sellarel.doctor.kidney.binding.FragmentEarlyWarningBinding.bind(view, bindingComponent);
                case  R.layout.fragment_education:
                    return com.sellarel.doctor.kidney.binding.FragmentEducationBinding.bind(view, bindingComponent);
                case  R.layout.fragment_education_list:
                    return com.sellarel.doctor.kidney.binding.FragmentEducationListBinding.bind(view, bindingComponent);
                // fragment_extraneal_recipe maps to ExtranealRecipeBinding, without the Fragment
                // prefix. The related list_item_extraneal_recipe keeps its full name as
                // ListItemExtranealRecipeBinding, and the two layouts are independent cases.
                case  R.layout.fragment_extraneal_recipe:
                    return com.sellarel.doctor.kidney.binding.ExtranealRecipeBinding.bind(view, bindingComponent);
                case  R.layout.fragment_face_item:
                    return com.sellarel.doctor.kidney.binding.FragmentFaceItemBinding.bind(view, bindingComponent);
                case  R.layout.fragment_face_time_table:
                    return com.sellarel.doctor.kidney.binding.FragmentFaceTimeTableBinding.bind(view, bindingComponent);
                // fragment_hemodialysis_recipe and fragment_hemodialysis_recipe_history here,
                // activity_hemodialysis_recipe_history_detail above and
                // item_list_hemodialysis_recipe_history below are four separate ids, each with its
                // own class.
                case  R.layout.fragment_hemodialysis_recipe:
                    return com.sellarel.doctor.kidney.binding.FragmentHemodialysisRecipeBinding.bind(view, bindingComponent);
                case  R.layout.fragment_hemodialysis_recipe_history:
                    return com.sellarel.doctor.kidney.binding.FragmentHemodialysisRecipeHistoryBinding.bind(view, bindingComponent);
                // fragment_huizhen_msg_list and item_msg_huizen_list are spelled differently. Each
                // spelling is carried unchanged into its class and its tag, so the two must not be
                // made to match in one place alone.
                case  R.layout.fragment_huizhen_msg_list:
                    return com.sellarel.doctor.kidney.binding.FragmentHuizhenMsgListBinding.bind(view, bindingComponent);
                case  R.layout.fragment_karte:
                    return com.sellarel.doctor.kidney.binding.FragmentKarteBinding.bind(view, bindingComponent);
                case  R.layout.fragment_manage_item:
                    return com.sellarel.doctor.kidney.binding.FragmentManageItemBinding.bind(view, bindingComponent);
                case  R.layout.fragment_me_details:
                    return com.sellarel.doctor.kidney.binding.FragmentMeDetailsBinding.bind(view, bindingComponent);
                case  R.layout.fragment_msg_details_face:
                    return com.sellarel.doctor.kidney.binding.FragmentMsgDetailsFaceBinding.bind(view, bindingComponent);
                case  R.layout.fragment_msg_details_tel:
                    return com.sellarel.doctor.kidney.binding.FragmentMsgDetailsTelBinding.bind(view, bindingComponent);
                case  R.layout.fragment_only_edit:
                    return com.sellarel.doctor.kidney.binding.FragmentOnlyEditBinding.bind(view, bindingComponent);
                case  R.layout.fragment_patient_active:
                    return com.sellarel.doctor.kidney.binding.FragmentPatientActiveBinding.bind(view, bindingComponent);
                case  R.layout.fragment_patient_personal_info:
                    return com.sellarel.doctor.kidney.binding.FragmentPatientPersonalInfoBinding.bind(view, bindingComponent);
                case  R.layout.fragment_person_info_more:
                    return com.sellarel.doctor.kidney.binding.FragmentPersonInfoMoreBinding.bind(view, bindingComponent);
                case  R.layout.fragment_questionnaire_select:
                    return com.sellarel.doctor.kidney.binding.FragmentQuestionnaireSelectBinding.bind(view, bindingComponent);
                case  R.layout.fragment_refuse_face:
                    return com.sellarel.doctor.kidney.binding.FragmentRefuseFaceBinding.bind(view, bindingComponent);
                case  R.layout.fragment_scan_failed:
                    return com.sellarel.doctor.kidney.binding.FragmentScanFailedBinding.bind(view, bindingComponent);
                case  R.layout.fragment_search_education:
                    return com.sellarel.doctor.kidney.binding.FragmentSearchEducationBinding.bind(view, bindingComponent);
                case  R.layout.fragment_send_msg:
                    return com.sellarel.doctor.kidney.binding.FragmentSendMsgBinding.bind(view, bindingComponent);
                case  R.layout.fragment_suspend_desc_edit:
                    return com.sellarel.doctor.kidney.binding.FragmentSuspendDescEditBinding.bind(view, bindingComponent);
                case  R.layout.fragment_team_home:
                    return com.sellarel.doctor.kidney.binding.FragmentTeamHomeBinding.bind(view, bindingComponent);
                // fragment_team_home_m is a separate resource from fragment_team_home, with its
                // own class FragmentTeamHomeMBinding. The trailing _m is part of the name, so this
                // layout is not a variant picked automatically when fragment_team_home is
                // requested.
                case  R.layout.fragment_team_home_m:
                    return com.sellarel.doctor.kidney.binding.FragmentTeamHomeMBinding.bind(view, bindingComponent);
                case  R.layout.fragment_team_intelligent_cluster_list:
                    return com.sellarel.doctor.kidney.binding.FragmentTeamIntelligentClusterListBinding.bind(view, bindingComponent);
                // fragment_team_intrduce keeps that spelling throughout, as
                // FragmentTeamIntrduceBinding here and "layout/fragment_team_intrduce_0" in
                // getLayoutId, while activity_team_introduce above is spelled differently and
                // binds to TeamIntroduceBinding.
                case  R.layout.fragment_team_intrduce:
                    return com.sellarel.doctor.kidney.binding.FragmentTeamIntrduceBinding.bind(view, bindingComponent);
                case  R.layout.fragment_team_member:
                    return com.sellarel.doctor.kidney.binding.FragmentTeamMemberBinding.bind(view, bindingComponent);
                case  R.layout.fragment_team_member_scroll:
                    return com.sellarel.doctor.kidney.binding.FragmentTeamMemberScrollBinding.bind(view, bindingComponent);
                case  R.layout.fragment_tel_accept:
                    return com.sellarel.doctor.kidney.binding.FragmentTelAcceptBinding.bind(view, bindingComponent);
                case  R.layout.fragment_tel_refuse:
                    return com.sellarel.doctor.kidney.binding.FragmentTelRefuseBinding.bind(view, bindingComponent);
                case  R.layout.fragment_voice_dialog:
                    return com.sellarel.doctor.kidney.binding.FragmentVoiceDialogBinding.bind(view, bindingComponent);
                // The header_* layouts bind like any other. header_bulletin sits beside
                // activity_bulletin, activity_bulletin_detail, item_bulletin and its variants, and
                // each of those has its own id and class.
                case  R.layout.header_bulletin:
                    return com.sellarel.doctor.kidney.binding.HeaderBulletinBinding.bind(view, bindingComponent);
                case  R.layout.header_team_homepage:
                    return com.sellarel.doctor.kidney.binding.HeaderTeamHomepageBinding.bind(view, bindingComponent);
                // The item_* layouts run from here to item_voice. item_add_othercheck and
                // item_add_othercheck_img are distinct ids, as are item_up_img and
                // item_up_img_add, and a longer name is never matched by a shorter one.
                case  R.layout.item_add_othercheck:
                    return com.sellarel.doctor.kidney.binding.ItemAddOthercheckBinding.bind(view, bindingComponent);
                case  R.layout.item_add_othercheck_img:
                    return com.sellarel.doctor.kidney.binding.ItemAddOthercheckImgBinding.bind(view, bindingComponent);
                case  R.layout.item_bottom_person_info_more:
                    return com.sellarel.doctor.kidney.binding.ItemBottomPersonInfoMoreBinding.bind(view, bindingComponent);
                case  R.layout.item_bulletin:
                    return com.sellarel.doctor.kidney.binding.ItemBulletinBinding.bind(view, bindingComponent);
                case  R.layout.item_bulletin_at_comment:
                    return com.sellarel.doctor.kidney.binding.ItemBulletinAtCommentBinding.bind(view, bindingComponent);
                case  R.layout.item_bulletin_board_img:
                    return com.sellarel.doctor.kidney.binding.ItemBulletinBoardImgBinding.bind(view, bindingComponent);
                case  R.layout.item_bulletin_comment:
                    return com.sellarel.doctor.kidney.binding.ItemBulletinCommentBinding.bind(view, bindingComponent);
                case  R.layout.item_choose_cluster:
                    return com.sellarel.doctor.kidney.binding.ItemChooseClusterBinding.bind(view, bindingComponent);
                case  R.layout.item_common_empty_full_screen:
                    return com.sellarel.doctor.kidney.binding.ItemCommonEmptyFullScreenBinding.bind(view, bindingComponent);
                case  R.layout.item_coupon_setting:
                    return com.sellarel.doctor.kidney.binding.ItemCouponSettingBinding.bind(view, bindingComponent);
                case  R.layout.item_coupon_setting_block:
                    return com.sellarel.doctor.kidney.binding.ItemCouponSettingBlockBinding.bind(view, bindingComponent);
                case  R.layout.item_custom_url:
                    return com.sellarel.doctor.kidney.binding.ItemCustomUrlBinding.bind(view, bindingComponent);
                case  R.layout.item_doctor_msg:
                    return com.sellarel.doctor.kidney.binding.ItemDoctorMsgBinding.bind(view, bindingComponent);
                case  R.layout.item_drug_off:
                    return com.sellarel.doctor.kidney.binding.ItemDrugOffBinding.bind(view, bindingComponent);
                case  R.layout.item_education_history:
                    return com.sellarel.doctor.kidney.binding.ItemEducationHistoryBinding.bind(view, bindingComponent);
                case  R.layout.item_food_detail:
                    return com.sellarel.doctor.kidney.binding.ItemFoodDetailBinding.bind(view, bindingComponent);
                case  R.layout.item_group_message_select:
                    return com.sellarel.doctor.kidney.binding.ItemGroupMessageSelectBinding.bind(view, bindingComponent);
                // item_intelligent_cluster, item_intelligent_cluster_patient and
                // item_intelligent_sub_cluster are three row layouts. A list that mixes them has
                // to pass each row view's own layout id, since a wrong id yields a binding class
                // built for a different layout.
                case  R.layout.item_intelligent_cluster:
                    return com.sellarel.doctor.kidney.binding.ItemIntelligentClusterBinding.bind(view, bindingComponent);
                case  R.layout.item_intelligent_cluster_patient:
                    return com.sellarel.doctor.kidney.binding.ItemIntelligentClusterPatientBinding.bind(view, bindingComponent);
                case  R.layout.item_intelligent_sub_cluster:
                    return com.sellarel.doctor.kidney.binding.ItemIntelligentSubClusterBinding.bind(view, bindingComponent);
                case  R.layout.item_joinvalidation:
                    return com.sellarel.doctor.kidney.binding.ItemJoinvalidationBinding.bind(view, bindingComponent);
                case  R.layout.item_list_hemodialysis_recipe_history:
                    return com.sellarel.doctor.kidney.binding.ItemListHemodialysisRecipeHistoryBinding.bind(view, bindingComponent);
                case  R.layout.item_message_home:
                    return com.sellarel.doctor.kidney.binding.ItemMessageHomeBinding.bind(view, bindingComponent);
                case  R.layout.item_message_home_category:
                    return com.sellarel.doctor.kidney.binding.ItemMessageHomeCategoryBinding.bind(view, bindingComponent);
                // item_month_add, item_month_measure and item_month_no_measure are three distinct
                // ids, matched by id and not by any shared part of the name.
                case  R.layout.item_month_add:
                    return com.sellarel.doctor.kidney.binding.ItemMonthAddBinding.bind(view, bindingComponent);
                case  R.layout.item_month_measure:
                    return com.sellarel.doctor.kidney.binding.ItemMonthMeasureBinding.bind(view, bindingComponent);
                case  R.layout.item_month_no_measure:
                    return com.sellarel.doctor.kidney.binding.ItemMonthNoMeasureBinding.bind(view, bindingComponent);
                case  R.layout.item_msg_huizen_list:
                    return com.sellarel.doctor.kidney.binding.ItemMsgHuizenListBinding.bind(view, bindingComponent);
                case  R.layout.item_msg_more:
                    return com.sellarel.doctor.kidney.binding.ItemMsgMoreBinding.bind(view, bindingComponent);
                case  R.layout.item_patient_composite:
                    return com.sellarel.doctor.kidney.binding.ItemPatientCompositeBinding.bind(view, bindingComponent);
                case  R.layout.item_patient_new_user:
                    return com.sellarel.doctor.kidney.binding.ItemPatientNewUserBinding.bind(view, bindingComponent);
                case  R.layout.item_patient_varify:
                    return com.sellarel.doctor.kidney.binding.ItemPatientVarifyBinding.bind(view, bindingComponent);
                case  R.layout.item_questionnaire:
                    return com.sellarel.doctor.kidney.binding.ItemQuestionnaireBinding.bind(view, bindingComponent);
                case  R.layout.item_questionnaire_edit:
                    return com.sellarel.doctor.kidney.binding.ItemQuestionnaireEditBinding.bind(view, bindingComponent);
                case  R.layout.item_search_drug:
                    return com.sellarel.doctor.kidney.binding.ItemSearchDrugBinding.bind(view, bindingComponent);
                case  R.layout.item_search_history:
                    return com.sellarel.doctor.kidney.binding.ItemSearchHistoryBinding.bind(view, bindingComponent);
                case  R.layout.item_search_patient_list:
                    return com.sellarel.doctor.kidney.binding.ItemSearchPatientListBinding.bind(view, bindingComponent);
                case  R.layout.item_select_team_export:
                    return com.sellarel.doctor.kidney.binding.ItemSelectTeamExportBinding.bind(view, bindingComponent);
                case  R.layout.item_service_project:
                    return com.sellarel.doctor.kidney.binding.ItemServiceProjectBinding.bind(view, bindingComponent);
                // item_sub_group_message_select and item_group_message_select differ by the sub_
                // prefix. Each has its own id and class, ItemSubGroupMessageSelectBinding and
                // ItemGroupMessageSelectBinding.
                case  R.layout.item_sub_group_message_select:
                    return com.sellarel.doctor.kidney.binding.ItemSubGroupMessageSelectBinding.bind(view, bindingComponent);
                case  R.layout.item_tag_list:
                    return com.sellarel.doctor.kidney.binding.ItemTagListBinding.bind(view, bindingComponent);
                case  R.layout.item_team_menber_image:
                    return com.sellarel.doctor.kidney.binding.ItemTeamMenberImageBinding.bind(view, bindingComponent);
                // item_team_patient_now_measure is the only item_* layout here whose class does
                // not start with Item: it binds through EcgPatientItemBinding. Searching the
                // binding package by layout name will not find that class, and this case is where
                // the link between the two is recorded.
                case  R.layout.item_team_patient_now_measure:
                    return com.sellarel.doctor.kidney.binding.EcgPatientItemBinding.bind(view, bindingComponent);
                case  R.layout.item_team_search:
                    return com.sellarel.doctor.kidney.binding.ItemTeamSearchBinding.bind(view, bindingComponent);
                case  R.layout.item_team_select:
                    return com.sellarel.doctor.kidney.binding.ItemTeamSelectBinding.bind(view, bindingComponent);
                case  R.layout.item_tip:
                    return com.sellarel.doctor.kidney.binding.ItemTipBinding.bind(view, bindingComponent);
                case  R.layout.item_up_img:
                    return com.sellarel.doctor.kidney.binding.ItemUpImgBinding.bind(view, bindingComponent);
                case  R.layout.item_up_img_add:
                    return com.sellarel.doctor.kidney.binding.ItemUpImgAddBinding.bind(view, bindingComponent);
                case  R.layout.item_voice:
                    return com.sellarel.doctor.kidney.binding.ItemVoiceBinding.bind(view, bindingComponent);
                // The list_item_* layouts follow the camel-case rule, so list_item_choose_patient
                // becomes ListItemChoosePatientBinding. They are separate from
                // activity_choose_patient and activity_select_patient.
                case  R.layout.list_item_choose_patient:
                    return com.sellarel.doctor.kidney.binding.ListItemChoosePatientBinding.bind(view, bindingComponent);
                case  R.layout.list_item_cluster_details:
                    return com.sellarel.doctor.kidney.binding.ListItemClusterDetailsBinding.bind(view, bindingComponent);
                case  R.layout.list_item_extraneal_recipe:
                    return com.sellarel.doctor.kidney.binding.ListItemExtranealRecipeBinding.bind(view, bindingComponent);
                case  R.layout.list_item_food:
                    return com.sellarel.doctor.kidney.binding.ListItemFoodBinding.bind(view, bindingComponent);
                case  R.layout.list_item_food_category:
                    return com.sellarel.doctor.kidney.binding.ListItemFoodCategoryBinding.bind(view, bindingComponent);
                case  R.layout.list_item_team_home:
                    return com.sellarel.doctor.kidney.binding.ListItemTeamHomeBinding.bind(view, bindingComponent);
                // profile_list_item binds through ProfileItemBinding, dropping List from the name,
                // while edition_list_item keeps it as EditionListItemBinding. Within this switch,
                // each is reached through its own id.
                case  R.layout.profile_list_item:
                    return com.sellarel.doctor.kidney.binding.ProfileItemBinding.bind(view, bindingComponent);
                case  R.layout.question_table_item:
                    return com.sellarel.doctor.kidney.binding.QuestionTableItemBinding.bind(view, bindingComponent);
                // recycler_item_follow_plan_record and recycler_item_follow_up_plan_records are
                // two different layouts: the first is singular and has no "up", the second is
                // plural and has it. They bind to RecyclerItemFollowPlanRecordBinding and
                // RecyclerItemFollowUpPlanRecordsBinding respectively.
                case  R.layout.recycler_item_follow_plan_record:
                    return com.sellarel.doctor.kidney.binding.RecyclerItemFollowPlanRecordBinding.bind(view, bindingComponent);
                case  R.layout.recycler_item_follow_up_plan_records:
                    return com.sellarel.doctor.kidney.binding.RecyclerItemFollowUpPlanRecordsBinding.bind(view, bindingComponent);
                // The three recycler_item_follow_up_questionnaire_* layouts (footer, records and
                // records_edit) are separate ids. A footer row and a record row in the same list
                // are bound through different cases.
                case  R.layout.recycler_item_follow_up_questionnaire_footer:
                    return com.sellarel.doctor.kidney.binding.RecyclerItemFollowUpQuestionnaireFooterBinding.bind(view, bindingComponent);
                case  R.layout.recycler_item_follow_up_questionnaire_records:
                    return com.sellarel.doctor.kidney.binding.RecyclerItemFollowUpQuestionnaireRecordsBinding.bind(view, bindingComponent);
                case  R.layout.recycler_item_follow_up_questionnaire_records_edit:
                    return com.sellarel.doctor.kidney.binding.RecyclerItemFollowUpQuestionnaireRecordsEditBinding.bind(view, bindingComponent);
                case  R.layout.recycler_item_follow_up_records:
                    return com.sellarel.doctor.kidney.binding.RecyclerItemFollowUpRecordsBinding.bind(view, bindingComponent);
                // This is the only case whose id comes from com.sellarel.widget.R and whose class
                // lives in com.sellarel.widget.binding; the unqualified R imported at the top is
                // com.sellarel.doctor.kidney.R. Because it shares this switch with the app's
                // constants, the tmp_layout id has to differ from every app layout id, or the
                // switch would not compile with duplicate labels.
                case  com.sellarel.widget.R.layout.tmp_layout:
                    return com.sellarel.widget.binding.TmpLayoutBinding.bind(view, bindingComponent);
                // The six tool_bar_* layouts are each bound on their own. tool_bar_image and
                // tool_bar_image2 are distinct ids, so a view inflated from one bound with the
                // other's id gets the wrong class.
                case  R.layout.tool_bar_image:
                    return com.sellarel.doctor.kidney.binding.ToolBarImageBinding.bind(view, bindingComponent);
                case  R.layout.tool_bar_image2:
                    return com.sellarel.doctor.kidney.binding.ToolBarImage2Binding.bind(view, bindingComponent);
                case  R.layout.tool_bar_img_text_text:
                    return com.sellarel.doctor.kidney.binding.ToolBarImgTextTextBinding.bind(view, bindingComponent);
                case  R.layout.tool_bar_right_img_text:
                    return com.sellarel.doctor.kidney.binding.ToolBarRightImgTextBinding.bind(view, bindingComponent);
                case  R.layout.tool_bar_right_text:
                    return com.sellarel.doctor.kidney.binding.ToolBarRightTextBinding.bind(view, bindingComponent);
                case  R.layout.tool_bar_text:
                    return com.sellarel.doctor.kidney.binding.ToolBarTextBinding.bind(view, bindingComponent);
                // This is the last case, binding use_drug_item to UseDrugItemBinding. A new layout
                // needs a case here and a tag case in getLayoutId: with only the tag case, its tag
                // resolves to an id that binds to null; with only this case, the layout cannot be
                // reached from its tag.
                case  R.layout.use_drug_item:
                    return com.sellarel.doctor.kidney.binding.UseDrugItemBinding.bind(view, bindingComponent);
      }
    // Reached for any id without a case: 0, a layout that has no binding class here, or an id from
    // a resource table other than the two R classes used above. Callers get null rather than an
    // exception, so they have to check the result before using it.
    return null;
  }

  /**
   * Overload that takes an array of root views instead of a single view. It returns null for every
   * layoutId and every array, including a null or empty array, so lookups through this overload
   * never produce a binding from this mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  /**
   * Turns the tag string stored on a bound layout's root view into that layout's R.layout id,
   * which then feeds getDataBinder. The tag is "layout/", then the layout name, then "_0"; for
   * example, "layout/activity_login_0" returns R.layout.activity_login. Matching is exact and
   * case-sensitive, so "layout/activity_login" without the suffix, "Layout/activity_login_0", or a
   * tag with surrounding spaces all return 0.
   */
  int getLayoutId(String tag) {
    // A switch on a String calls hashCode on its value, which throws NullPointerException for
    // null. This check gives a root view without a tag the same 0 result that an unrecognised tag
    // gets.
    if (tag == null) {
      return 0;
    }
    // Cases appear in no particular order. A String switch compares by hash and then by equals, so
    // their order has no effect on the result. Java rejects duplicate string labels, so each tag
    // maps to one id.
    switch(tag) {
        // Here the text between "layout/" and "_0" is the resource name of the id returned: the
        // tag for item_bulletin_at_comment yields R.layout.item_bulletin_at_comment, which
        // getDataBinder then maps to ItemBulletinAtCommentBinding.
        case "layout/item_bulletin_at_comment_0":
            return R.layout.item_bulletin_at_comment;
        case "layout/activity_blood_pressure_type_select_0":
            return R.layout.activity_blood_pressure_type_select;
        case "layout/activity_follow_up_record_0":
            return R.layout.activity_follow_up_record;
        case "layout/activity_follow_up_plan_create_0":
            return R.layout.activity_follow_up_plan_create;
        case "layout/activity_food_list_0":
            return R.layout.activity_food_list;
        case "layout/item_doctor_msg_0":
            return R.layout.item_doctor_msg;
        case "layout/item_month_add_0":
            return R.layout.item_month_add;
        case "layout/activity_doctor_authentication_0":
            return R.layout.activity_doctor_authentication;
        case "layout/activity_team_member_0":
            return R.layout.activity_team_member;
        case "layout/activity_add_team_select_0":
            return R.layout.activity_add_team_select;
        case "layout/header_bulletin_0":
            return R.layout.header_bulletin;
        case "layout/activity_add_doctor_0":
            return R.layout.activity_add_doctor;
        case "layout/item_common_empty_full_screen_0":
            return R.layout.item_common_empty_full_screen;
        case "layout/list_item_food_category_0":
            return R.layout.list_item_food_category;
        case "layout/fragment_only_edit_0":
            return R.layout.fragment_only_edit;
        case "layout/activity_patient_checklist_container_0":
            return R.layout.activity_patient_checklist_container;
        case "layout/recycler_item_follow_up_questionnaire_footer_0":
            return R.layout.recycler_item_follow_up_questionnaire_footer;
        case "layout/item_bulletin_board_img_0":
            return R.layout.item_bulletin_board_img;
        case "layout/item_msg_more_0":
            return R.layout.item_msg_more;
        case "layout/activity_cluster_name_0":
            return R.layout.activity_cluster_name;
        case "layout/item_search_drug_0":
            return R.layout.item_search_drug;
        case "layout/activity_cluster_details_0":
            return R.layout.activity_cluster_details;
        case "layout/activity_propaganda_0":
            return R.layout.activity_propaganda;
        case "layout/activity_tel_consent_0":
            return R.layout.activity_tel_consent;
        case "layout/activity_personal_info_0":
            return R.layout.activity_personal_info;
        case "layout/item_msg_huizen_list_0":
            return R.layout.item_msg_huizen_list;
        case "layout/item_joinvalidation_0":
            return R.layout.item_joinvalidation;
        case "layout/fragment_refuse_face_0":
            return R.layout.fragment_refuse_face;
        case "layout/fragment_team_member_scroll_0":
            return R.layout.fragment_team_member_scroll;
        case "layout/fragment_extraneal_recipe_0":
            return R.layout.fragment_extraneal_recipe;
        case "layout/activity_karte_0":
            return R.layout.activity_karte;
        case "layout/activity_complete_patient_info_0":
            return R.layout.activity_complete_patient_info;
        case "layout/fragment_msg_details_face_0":
            return R.layout.fragment_msg_details_face;
        case "layout/activity_send_message_group_0":
            return R.layout.activity_send_message_group;
        case "layout/activity_wechat_0":
            return R.layout.activity_wechat;
        case "layout/fragment_face_item_0":
            return R.layout.fragment_face_item;
        case "layout/item_message_home_0":
            return R.layout.item_message_home;
        case "layout/recycler_item_follow_plan_record_0":
            return R.layout.recycler_item_follow_plan_record;
        case "layout/fragment_education_list_0":
            return R.layout.fragment_education_list;
        case "layout/activity_setting_0":
            return R.layout.activity_setting;
        case "layout/item_coupon_setting_block_0":
            return R.layout.item_coupon_setting_block;
        case "layout/activity_team_patient_now_measure_0":
            return R.layout.activity_team_patient_now_measure;
        case "layout/activity_checklist_input_0":
            return R.layout.activity_checklist_input;
        case "layout/item_drug_off_0":
            return R.layout.item_drug_off;
        case "layout/activity_coupon_present_0":
            return R.layout.activity_coupon_present;
        // tool_bar_image2's tag is listed before tool_bar_image's. With exact matching,
        // "layout/tool_bar_image_0" can never be taken by the image2 case, since the two strings
        // differ at the character right after "image".
        case "layout/tool_bar_image2_0":
            return R.layout.tool_bar_image2;
        case "layout/tool_bar_image_0":
            return R.layout.tool_bar_image;
        case "layout/fragment_team_home_0":
            return R.layout.fragment_team_home;
        case "layout/activity_create_team_0":
            return R.layout.activity_create_team;
        case "layout/activity_add_karte_container_0":
            return R.layout.activity_add_karte_container;
        case "layout/activity_follow_up_plan_edit_0":
            return R.layout.activity_follow_up_plan_edit;
        case "layout/activity_food_search_0":
            return R.layout.activity_food_search;
        case "layout/activity_qr_drug_search_0":
            return R.layout.activity_qr_drug_search;
        case "layout/item_bulletin_comment_0":
            return R.layout.item_bulletin_comment;
        case "layout/activity_team_patient_0":
            return R.layout.activity_team_patient;
        case "layout/fragment_cancel_face_0":
            return R.layout.fragment_cancel_face;
        case "layout/fragment_hemodialysis_recipe_0":
            return R.layout.fragment_hemodialysis_recipe;
        case "layout/activity_questionnaire_edit_0":
            return R.layout.activity_questionnaire_edit;
        case "layout/activity_food_detail_0":
            return R.layout.activity_food_detail;
        case "layout/activity_apply_add_team_0":
            return R.layout.activity_apply_add_team;
        case "layout/question_table_item_0":
            return R.layout.question_table_item;
        case "layout/activity_follow_up_plan_list_0":
            return R.layout.activity_follow_up_plan_list;
        case "layout/list_item_food_0":
            return R.layout.list_item_food;
        case "layout/activity_team_homepage_0":
            return R.layout.activity_team_homepage;
        case "layout/fragment_tel_accept_0":
            return R.layout.fragment_tel_accept;
        case "layout/fragment_adjust_use_drug_0":
            return R.layout.fragment_adjust_use_drug;
        case "layout/activity_apply_reason_0":
            return R.layout.activity_apply_reason;
        case "layout/tool_bar_img_text_text_0":
            return R.layout.tool_bar_img_text_text;
        case "layout/activity_drug_manager_0":
            return R.layout.activity_drug_manager;
        case "layout/activity_doctor_info_0":
            return R.layout.activity_doctor_info;
        case "layout/activity_add_use_drug_detail_0":
            return R.layout.activity_add_use_drug_detail;
        case "layout/header_team_homepage_0":
            return R.layout.header_team_homepage;
        case "layout/item_tag_list_0":
            return R.layout.item_tag_list;
        case "layout/doctor_team_list_auditing_0":
            return R.layout.doctor_team_list_auditing;
        // The tag carries no module name, so "layout/tmp_layout_0" identifies the widget library's
        // tmp_layout purely by its layout name and returns
        // com.sellarel.widget.R.layout.tmp_layout. An app layout also named tmp_layout would need
        // the same tag string, and Java rejects a second identical label.
        case "layout/tmp_layout_0":
            return com.sellarel.widget.R.layout.tmp_layout;
        case "layout/fragment_add_finger_karte_0":
            return R.layout.fragment_add_finger_karte;
        case "layout/item_month_measure_0":
            return R.layout.item_month_measure;
        case "layout/activity_intelligent_cluster_patient_list_0":
            return R.layout.activity_intelligent_cluster_patient_list;
        case "layout/activity_patient_error_0":
            return R.layout.activity_patient_error;
        case "layout/activity_send_message_group_select_0":
            return R.layout.activity_send_message_group_select;
        case "layout/activity_patient_new_user_0":
            return R.layout.activity_patient_new_user;
        case "layout/fragment_hemodialysis_recipe_history_0":
            return R.layout.fragment_hemodialysis_recipe_history;
        case "layout/fragment_questionnaire_select_0":
            return R.layout.fragment_questionnaire_select;
        case "layout/fragment_address_0":
            return R.layout.fragment_address;
        case "layout/list_item_choose_patient_0":
            return R.layout.list_item_choose_patient;
        case "layout/activity_schedule_table_0":
            return R.layout.activity_schedule_table;
        case "layout/activity_service_item_0":
            return R.layout.activity_service_item;
        case "layout/fragment_team_member_0":
            return R.layout.fragment_team_member;
        case "layout/fragment_huizhen_msg_list_0":
            return R.layout.fragment_huizhen_msg_list;
        case "layout/item_bottom_person_info_more_0":
            return R.layout.item_bottom_person_info_more;
        case "layout/item_service_project_0":
            return R.layout.item_service_project;
        case "layout/activity_team_introduce_0":
            return R.layout.activity_team_introduce;
        case "layout/dialog_complete_team_info_0":
            return R.layout.dialog_complete_team_info;
        case "layout/activity_read_card_setting_0":
            return R.layout.activity_read_card_setting;
        case "layout/activity_info_enlarge_0":
            return R.layout.activity_info_enlarge;
        case "layout/tool_bar_text_0":
            return R.layout.tool_bar_text;
        case "layout/item_bulletin_0":
            return R.layout.item_bulletin;
        case "layout/item_sub_group_message_select_0":
            return R.layout.item_sub_group_message_select;
        case "layout/fragment_bulletin_bottom_sheet_dialog_0":
            return R.layout.fragment_bulletin_bottom_sheet_dialog;
        case "layout/activity_login_0":
            return R.layout.activity_login;
        case "layout/fragment_team_home_m_0":
            return R.layout.fragment_team_home_m;
        case "layout/item_search_patient_list_0":
            return R.layout.item_search_patient_list;
        case "layout/activity_follow_up_plan_commit_0":
            return R.layout.activity_follow_up_plan_commit;
        case "layout/activity_more_cluster_0":
            return R.layout.activity_more_cluster;
        case "layout/item_choose_cluster_0":
            return R.layout.item_choose_cluster;
        case "layout/fragment_add_use_drug_0":
            return R.layout.fragment_add_use_drug;
        case "layout/activity_cluster_manager_0":
            return R.layout.activity_cluster_manager;
        case "layout/fragment_patient_personal_info_0":
            return R.layout.fragment_patient_personal_info;
        case "layout/item_month_no_measure_0":
            return R.layout.item_month_no_measure;
        case "layout/activity_add_use_drug_0":
            return R.layout.activity_add_use_drug;
        case "layout/activity_team_select_0":
            return R.layout.activity_team_select;
        case "layout/item_coupon_setting_0":
            return R.layout.item_coupon_setting;
        case "layout/activity_register_personalinfo_0":
            return R.layout.activity_register_personalinfo;
        case "layout/item_search_history_0":
            return R.layout.item_search_history;
        case "layout/activity_validation_detail_0":
            return R.layout.activity_validation_detail;
        case "layout/item_food_detail_0":
            return R.layout.item_food_detail;
        // This is the tag for the row layout whose class is EcgPatientItemBinding. The tag text
        // follows the layout name, not the class name, so renaming the class would leave this
        // string unchanged, while renaming the layout would not.
        case "layout/item_team_patient_now_measure_0":
            return R.layout.item_team_patient_now_measure;
        case "layout/activity_join_validation_0":
            return R.layout.activity_join_validation;
        case "layout/activity_frogot_password_0":
            return R.layout.activity_frogot_password;
        case "layout/fragment_voice_dialog_0":
            return R.layout.fragment_voice_dialog;
        case "layout/item_intelligent_cluster_0":
            return R.layout.item_intelligent_cluster;
        case "layout/activity_personal_info_new_0":
            return R.layout.activity_personal_info_new;
        case "layout/item_intelligent_sub_cluster_0":
            return R.layout.item_intelligent_sub_cluster;
        case "layout/activity_bulletin_0":
            return R.layout.activity_bulletin;
        case "layout/activity_choose_patient_0":
            return R.layout.activity_choose_patient;
        case "layout/activity_bank_card_0":
            return R.layout.activity_bank_card;
        case "layout/activity_bill_0":
            return R.layout.activity_bill;
        case "layout/activity_call_0":
            return R.layout.activity_call;
        case "layout/fragment_education_0":
            return R.layout.fragment_education;
        case "layout/item_questionnaire_0":
            return R.layout.item_questionnaire;
        case "layout/activity_setting_forgot_pwd_0":
            return R.layout.activity_setting_forgot_pwd;
        case "layout/activity_create_doctor_0":
            return R.layout.activity_create_doctor;
        case "layout/list_item_team_home_0":
            return R.layout.list_item_team_home;
        case "layout/fragment_accept_face_0":
            return R.layout.fragment_accept_face;
        case "layout/item_patient_new_user_0":
            return R.layout.item_patient_new_user;
        case "layout/activity_questionnaire_0":
            return R.layout.activity_questionnaire;
        case "layout/fragment_person_info_more_0":
            return R.layout.fragment_person_info_more;
        case "layout/activity_main_0":
            return R.layout.activity_main;
        case "layout/activity_select_income_0":
            return R.layout.activity_select_income;
        case "layout/doctor_team_list_item_0":
            return R.layout.doctor_team_list_item;
        case "layout/activity_personal_info_modify_0":
            return R.layout.activity_personal_info_modify;
        case "layout/activity_msg_center_0":
            return R.layout.activity_msg_center;
        case "layout/fragment_tel_refuse_0":
            return R.layout.fragment_tel_refuse;
        case "layout/activity_cluster_create_0":
            return R.layout.activity_cluster_create;
        case "layout/fragment_doctor_team_manage_0":
            return R.layout.fragment_doctor_team_manage;
        case "layout/item_team_search_0":
            return R.layout.item_team_search;
        case "layout/activity_income_detail_0":
            return R.layout.activity_income_detail;
        case "layout/fragment_custom_check_add_0":
            return R.layout.fragment_custom_check_add;
        case "layout/recycler_item_follow_up_questionnaire_records_edit_0":
            return R.layout.recycler_item_follow_up_questionnaire_records_edit;
        case "layout/item_add_othercheck_0":
            return R.layout.item_add_othercheck;
        case "layout/activity_team_setting_0":
            return R.layout.activity_team_setting;
        case "layout/tool_bar_right_img_text_0":
            return R.layout.tool_bar_right_img_text;
        case "layout/activity_bulletin_detail_0":
            return R.layout.activity_bulletin_detail;
        case "layout/item_group_message_select_0":
            return R.layout.item_group_message_select;
        case "layout/tool_bar_right_text_0":
            return R.layout.tool_bar_right_text;
        case "layout/item_up_img_0":
            return R.layout.item_up_img;
        case "layout/fragment_scan_failed_0":
            return R.layout.fragment_scan_failed;
        case "layout/list_item_extraneal_recipe_0":
            return R.layout.list_item_extraneal_recipe;
        case "layout/activity_select_team_experts_0":
            return R.layout.activity_select_team_experts;
        case "layout/fragment_msg_details_tel_0":
            return R.layout.fragment_msg_details_tel;
        case "layout/activity_atrial_fibrillation_manage_edit_0":
            return R.layout.activity_atrial_fibrillation_manage_edit;
        case "layout/activity_drug_qrcode_0":
            return R.layout.activity_drug_qrcode;
        case "layout/fragment_me_details_0":
            return R.layout.fragment_me_details;
        case "layout/activity_alinic_msg_0":
            return R.layout.activity_alinic_msg;
        case "layout/activity_atrial_fibrillation_manage_0":
            return R.layout.activity_atrial_fibrillation_manage;
        case "layout/activity_profile_list_0":
            return R.layout.activity_profile_list;
        case "layout/item_voice_0":
            return R.layout.item_voice;
        case "layout/item_team_select_0":
            return R.layout.item_team_select;
        case "layout/recycler_item_follow_up_questionnaire_records_0":
            return R.layout.recycler_item_follow_up_questionnaire_records;
        case "layout/item_custom_url_0":
            return R.layout.item_custom_url;
        case "layout/activity_alipay_0":
            return R.layout.activity_alipay;
        case "layout/item_patient_varify_0":
            return R.layout.item_patient_varify;
        case "layout/activity_choose_cluster_0":
            return R.layout.activity_choose_cluster;
        case "layout/fragment_suspend_desc_edit_0":
            return R.layout.fragment_suspend_desc_edit;
        case "layout/recycler_item_follow_up_plan_records_0":
            return R.layout.recycler_item_follow_up_plan_records;
        case "layout/activity_custom_check_add_0":
            return R.layout.activity_custom_check_add;
        case "layout/fragment_team_intrduce_0":
            return R.layout.fragment_team_intrduce;
        case "layout/activity_coupon_setting_0":
            return R.layout.activity_coupon_setting;
        case "layout/edition_list_item_0":
            return R.layout.edition_list_item;
        case "layout/activity_schedule_table_setting_0":
            return R.layout.activity_schedule_table_setting;
        case "layout/activity_slinic_setting_0":
            return R.layout.activity_slinic_setting;
        case "layout/item_tip_0":
            return R.layout.item_tip;
        case "layout/activity_service_suspend_0":
            return R.layout.activity_service_suspend;
        case "layout/fragment_team_intelligent_cluster_list_0":
            return R.layout.fragment_team_intelligent_cluster_list;
        case "layout/doctor_team_list_consultation_0":
            return R.layout.doctor_team_list_consultation;
        case "layout/fragment_search_education_0":
            return R.layout.fragment_search_education;
        case "layout/activity_team_info_edit_0":
            return R.layout.activity_team_info_edit;
        case "layout/activity_drug_search_0":
            return R.layout.activity_drug_search;
        case "layout/activity_alinic_sheet_0":
            return R.layout.activity_alinic_sheet;
        case "layout/doctor_team_list_empty_0":
            return R.layout.doctor_team_list_empty;
        case "layout/item_message_home_category_0":
            return R.layout.item_message_home_category;
        case "layout/item_education_history_0":
            return R.layout.item_education_history;
        case "layout/activity_commit_success_create_team_0":
            return R.layout.activity_commit_success_create_team;
        case "layout/item_intelligent_cluster_patient_0":
            return R.layout.item_intelligent_cluster_patient;
        case "layout/use_drug_item_0":
            return R.layout.use_drug_item;
        case "layout/activity_patient_verify_0":
            return R.layout.activity_patient_verify;
        case "layout/item_up_img_add_0":
            return R.layout.item_up_img_add;
        case "layout/fragment_add_karte_container_0":
            return R.layout.fragment_add_karte_container;
        case "layout/activity_setting_service_clause_0":
            return R.layout.activity_setting_service_clause;
        case "layout/activity_select_patient_0":
            return R.layout.activity_select_patient;
        case "layout/activity_about_our_0":
            return R.layout.activity_about_our;
        case "layout/activity_register_personal_edit_0":
            return R.layout.activity_register_personal_edit;
        case "layout/item_team_menber_image_0":
            return R.layout.item_team_menber_image;
        case "layout/profile_list_item_0":
            return R.layout.profile_list_item;
        case "layout/recycler_item_follow_up_records_0":
            return R.layout.recycler_item_follow_up_records;
        case "layout/activity_search_education_0":
            return R.layout.activity_search_education;
        case "layout/item_questionnaire_edit_0":
            return R.layout.item_questionnaire_edit;
        case "layout/activity_commit_successfully_0":
            return R.layout.activity_commit_successfully;
        case "layout/activity_hemodialysis_recipe_history_detail_0":
            return R.layout.activity_hemodialysis_recipe_history_detail;
        case "layout/activity_patient_active_0":
            return R.layout.activity_patient_active;
        case "layout/fragment_early_warning_0":
            return R.layout.fragment_early_warning;
        case "layout/item_list_hemodialysis_recipe_history_0":
            return R.layout.item_list_hemodialysis_recipe_history;
        case "layout/activity_standard_message_list_0":
            return R.layout.activity_standard_message_list;
        case "layout/activity_face_container_0":
            return R.layout.activity_face_container;
        case "layout/item_select_team_export_0":
            return R.layout.item_select_team_export;
        case "layout/activity_patient_personal_info_0":
            return R.layout.activity_patient_personal_info;
        case "layout/activity_follow_up_questionnaire_list_0":
            return R.layout.activity_follow_up_questionnaire_list;
        case "layout/fragment_send_msg_0":
            return R.layout.fragment_send_msg;
        case "layout/fragment_drug_catery_0":
            return R.layout.fragment_drug_catery;
        case "layout/item_patient_composite_0":
            return R.layout.item_patient_composite;
        case "layout/activity_register_0":
            return R.layout.activity_register;
        case "layout/list_item_cluster_details_0":
            return R.layout.list_item_cluster_details;
        case "layout/fragment_karte_0":
            return R.layout.fragment_karte;
        case "layout/fragment_face_time_table_0":
            return R.layout.fragment_face_time_table;
        case "layout/fragment_patient_active_0":
            return R.layout.fragment_patient_active;
        case "layout/activity_search_team_0":
            return R.layout.activity_search_team;
        case "layout/dialog_create_team_0":
            return R.layout.dialog_create_team;
        case "layout/dialog_fragment_qrcode_0":
            return R.layout.dialog_fragment_qrcode;
        case "layout/fragment_manage_item_0":
            return R.layout.fragment_manage_item;
        // This is the last tag case. Adding a layout to getDataBinder without a matching tag here
        // leaves views of that layout unresolvable from their tag, because they would get 0 and
        // then a null binding.
        case "layout/item_add_othercheck_img_0":
            return R.layout.item_add_othercheck_img;
    }
    // 0 is Android's null resource id and has no case in getDataBinder. An unrecognised tag
    // therefore leads to a null binding rather than to some other layout's class.
    return 0;
  }

  /**
   * Name of the BR field with the given id, as DataBindingUtil.convertBrIdToString reports it;
   * null for an id outside the table.
   */
  String convertBrIdToString(int id) {
    // Rejects negative ids and ids at or past the table length before indexing, so an out-of-range
    // id returns null instead of throwing ArrayIndexOutOfBoundsException. With the ten names in
    // sKeys, valid ids run from 0 to 9: id 9 gives "weekSchedule", while 10 or -1 give null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    // Direct array read, so the position of a name in sKeys is its id: id 0 returns "_all", id 1
    // "bean" and id 4 "patient". Inserting or removing an entry shifts the name returned for every
    // later id.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holds the name table in a nested class so that, under Java's class initialisation rules, sKeys
   * is built the first time convertBrIdToString reads it, not when DataBinderMapper is loaded or
   * constructed. sKeys is not a compile-time constant, so that first read triggers InnerBrLookup's
   * initialisation, which the JVM runs once even when several threads arrive together.
   */
  private static class InnerBrLookup {
    // BR field names indexed by their id in com.sellarel.doctor.kidney.BR.
    static final String[] sKeys = {"_all", "bean", "content", "item", "patient", "scenario",
            "scheduleRemark", "serviceInfo", "title", "weekSchedule"};
  }
}
