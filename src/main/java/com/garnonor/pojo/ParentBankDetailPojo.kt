/*
 * Holds bank account details: holder, number, type, bank, branch, email and IFSC code.
 */
package com.garnonor.pojo

data class ParentBankDetailPojo(
    val AccountHolderName: String,
    val AccountNumber: String,
    val AccountType: String,
    val BanKName: String,
    val BankBranch: String,
    val BankDescription: String,
    val Email: String,
    val IFSCCode: String
)
