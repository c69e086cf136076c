/*
 * Unit-tests, without an activity, the personal-info form's validation in PersonalInfo. It also
 * tests how ApplyTaskConverter turns a to-do fetch, paired with a card type, into the to-do
 * screen's state. A fully valid PersonalInfo is copied with one field changed at a time, so each
 * assertion isolates one check. The convert helper builds a successful GetToDoPayload from pairs
 * of type and done, using each type's name as its title.
 */
package jp.co.lorrefen.kifutown.card

import app.image.AppError
import app.norberel.ApplyTaskConverter
import app.norberel.ItemDetail
import app.onboarding.state.PersonalInfo
import app.result.ApiResult
import app.result.Result
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetToDoPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.OccupationDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrefectureDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.ToDoDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.ToDoTypeDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the application rests on: the personal-info form's checks and the to-do list's state. */
class CardApplyRulesTest {
    /**
     * Every field here is valid; the failing cases are all derived from it by copy.
     */
    private val filled = PersonalInfo(
        PersonalInfo.Name("山田", "太郎", "ヤマダ", "タロウ"),
        PersonalInfo.BirthDate("1990", "4", "1"),
        PersonalInfo.RomanName("YAMADA", "TARO"),
        PersonalInfo.Address("1000001", null, PrefectureDTO.Tokyo, "千代田区千代田", "1-1"),
        PersonalInfo.Occupation(OccupationDTO.CompanyEmployee),
    )

    @Test
    fun theFormIsCompleteOnlyWithEveryFieldValid() {
        assertTrue(filled.isComplete)
        assertFalse(PersonalInfo().isComplete)
        assertFalse(filled.copy(occupation = PersonalInfo.Occupation()).isComplete)
        // An Unknown prefecture counts as not chosen.
        assertFalse(filled.copy(address = filled.address.copy(prefecture = PrefectureDTO.Unknown)).isComplete)
    }

    @Test
    fun eachFieldFlagsWhatItRefuses() {
        assertTrue(filled.name.copy(kanaLastName = "山田").isKanaLastNameError)
        assertTrue(filled.romanName.copy(firstName = "Taro").isFirstNameError)
        assertTrue(filled.birthDate.copy(month = "13").isMonthError)
        // February 30 is refused, though 30 is a valid day in other months.
        assertTrue(filled.birthDate.copy(month = "2", day = "30").isDayError)
        // Next year is a birth year in the future, so it is flagged.
        assertTrue(filled.birthDate.copy(year = (java.time.LocalDate.now().year + 1).toString()).isYearError)
        // A postal code with a hyphen is refused; the accepted form is seven digits alone, as in
        // filled.
        assertTrue(filled.address.copy(zipCode = "100-0001").isZipCodeError)
        assertTrue(filled.address.copy(city = "あ".repeat(21)).isCityError)
        // Twenty-six characters exceed the 25-character limit that the message names.
        assertEquals("25文字以内で入力してください", filled.address.copy(street = "1".repeat(26)).streetErrorMessage)
        // Nothing typed yet shows no error.
        assertFalse(PersonalInfo().name.isKanaFirstNameError || PersonalInfo().birthDate.isDayError)
    }

    private fun convert(card: IssuableRealCardDTO, vararg todos: Pair<ToDoTypeDTO, Boolean>) = ApplyTaskConverter().convert(
        ApiResult.success(GetToDoPayload(todos.map { (type, done) -> ToDoDTO(type, type.name, done) }), true) to card,
    )

    @Test
    fun theNextStepOpensOnceEveryToDoIsDone() {
        val open = (convert(IssuableRealCardDTO.PLUS, ToDoTypeDTO.FEE to false, ToDoTypeDTO.PIN to true, ToDoTypeDTO.UNKNOWN to false) as Result.Success).value
        assertEquals("残り1項目", open.nextButtonText)
        assertFalse(open.isEnableNextButton)
        assertEquals(listOf(true, true), open.todoModels.map { it.isClickable })
        // With every to-do done on a Lite card, the button is enabled and leads to confirming the
        // entries.
        val lite = (convert(IssuableRealCardDTO.LITE, ToDoTypeDTO.FEE to true, ToDoTypeDTO.PIN to true) as Result.Success).value
        assertEquals("入力内容の確認へ", lite.nextButtonText)
        assertTrue(lite.isEnableNextButton)
        // A paid fee is no longer a step to open.
        assertFalse(lite.todoModels.first().isClickable)
        // A Plus card with its to-dos done leads to identity verification instead of the confirm
        // page.
        assertEquals("本人確認へ", (convert(IssuableRealCardDTO.PLUS, ToDoTypeDTO.PIN to true) as Result.Success).value.nextButtonText)
    }

    @Test
    fun anUnknownCardOrAFailedFetchIsAnError() {
        // A card type the converter can't place gives IllegalState, even when every to-do is done.
        assertEquals(Result.ErrorEvent(ItemDetail.IllegalState), convert(IssuableRealCardDTO.UNKNOWN, ToDoTypeDTO.PIN to true))
        assertEquals(
            Result.ErrorEvent(ItemDetail.MaintenanceError),
            ApplyTaskConverter().convert(ApiResult.failure(AppError.MaintenanceError) to IssuableRealCardDTO.LITE),
        )
    }
}
